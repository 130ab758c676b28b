/*
 * Filters templates by a text query within a category selector and posts the matches through
 * PostListResultRunner to the handler. It first loads the same set LoadCategoryRunner would, with
 * fields and categories filled, then keeps each template whose name, any field value or any
 * category name contains the query.
 */
package app.core;

import android.os.Handler;

import app.model.Field;
import app.model.Template;

import java.util.ArrayList;
import java.util.List;

public class SearchCredentialsRunner implements Runnable {
    public final DataRepository.TemplatesCallback callback;
    public final Handler handler;
    public final int categoryId;
    public final DataRepository repository;
    public final String query;

    public SearchCredentialsRunner(DataRepository dataRepository, int categoryId, String querys, DataRepository.TemplatesCallback callback, Handler handler) {
        this.repository = dataRepository;

        this.categoryId = categoryId;

        this.query = querys;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void run() {
        List<Template> list;

        // -1 means all templates, 0 means templates without any category, and other values mean
        // templates in that category.
        if (this.categoryId == -1) {
            list = this.repository.entryDao.getAll();
        } else if (this.categoryId == 0) {
            list = new ArrayList<>();
            List<Template> tempList = this.repository.entryDao.getAll();
            for (int i = 0; i < tempList.size(); i++) {
                if (this.repository.categoryDao.getByEntryId(tempList.get(i).id).size() == 0)
                    list.add(tempList.get(i));
            }
        } else {
            list = this.repository.entryDao.getByCategory(this.categoryId);
        }

        for (int i = 0; i < list.size(); i++) {
            // Read Field list
            list.get(i).fields = this.repository.fieldDao.getByEntryId(list.get(i).id);

            list.get(i).categories = this.repository.categoryDao.getByEntryId(list.get(i).id);
        }

        List<Template> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Case-insensitive substring test using toLowerCase in the default locale; an empty
            // query is contained in every name, so all templates pass. For example, query "Mail"
            // matches the name "gmail account".
            if (!list.get(i).name.toLowerCase().contains(this.query.toLowerCase())) {
                boolean search = false;

                // Search in fields
                for (int k = 0; k < list.get(i).fields.size(); k++) {
                    if (list.get(i).fields.get(k).value.toLowerCase().contains(this.query.toLowerCase())) {
                        newList.add(list.get(i));
                        // The flag skips the category scan once a field has matched, so a template
                        // is added at most once.
                        search = true;
                        break;
                    }
                }

                // Search in category
                if (!search) {
                    for (int k = 0; k < list.get(i).categories.size(); k++) {
                        if (list.get(i).categories.get(k).name.toLowerCase().contains(this.query.toLowerCase())) {
                            newList.add(list.get(i));
                            break;
                        }
                    }
                }
            } else {
                newList.add(list.get(i));
            }
        }

        // With a null handler the filtered list is dropped.
        if (this.handler != null) {
            this.handler.post(new PostListResultRunner(this.repository, callback, newList));
        }
    }
}
