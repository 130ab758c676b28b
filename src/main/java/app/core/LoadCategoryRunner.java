/*
 * Loads the templates chosen by a category selector, fills each one's fields and categories, and
 * then posts the list through PostListResultRunner to the handler's thread. All DAO reads happen
 * inside run; only the callback goes through the handler.
 */
package app.core;

import android.os.Handler;

import app.model.Field;
import app.model.Template;

import java.util.ArrayList;
import java.util.List;

public class LoadCategoryRunner implements Runnable {
    public final DataRepository.TemplatesCallback callback;
    public final Handler handler;
    public final int categoryId;
    public final DataRepository repository;

    public LoadCategoryRunner(DataRepository dataRepository, int id, DataRepository.TemplatesCallback callback, Handler handler) {
        this.repository = dataRepository;
        this.categoryId = id;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void run() {
        List<Template> list;

        // -1 selects every template, 0 selects those whose category lookup returns an empty list,
        // and any other value selects the templates in that category.
        if (this.categoryId == -1) {
            list = this.repository.entryDao.getAll();
        } else if (this.categoryId == 0) {
            list = new ArrayList<>();
            List<Template> tempList = this.repository.entryDao.getAll();
            for (int i = 0; i < tempList.size(); i++) {
                // This issues one categoryDao query per template, and the loop below queries the
                // categories again.
                if (this.repository.categoryDao.getByEntryId(tempList.get(i).id).size() == 0)
                    list.add(tempList.get(i));
            }
        } else {
            list = this.repository.entryDao.getByCategory(this.categoryId);
        }

        // Runs for every selector, so each template in the result carries both its field list and
        // its category list.
        for (int i = 0; i < list.size(); i++) {
            // Read Field list
            list.get(i).fields = this.repository.fieldDao.getByEntryId(list.get(i).id);

            list.get(i).categories = this.repository.categoryDao.getByEntryId(list.get(i).id);
        }

        // With a null handler the loaded list is dropped and the callback is never reached.
        if (this.handler != null) {
            this.handler.post(new PostListResultRunner(this.repository, callback, list));
        }
    }
}
