package app.core;

import android.os.Handler;

import app.model.Field;
import app.model.Span;
import app.model.Template;

import java.util.List;

/**
 * Saves a template, its fields and its category bridge rows, replacing whatever was stored before.
 */
public class SaveCategoryRunner implements Runnable {
    public final DataRepository.BooleanCallback callback;
    public final Handler handler;
    public final Template category;
    public final DataRepository repository;

    public SaveCategoryRunner(DataRepository dataRepository, Template t, DataRepository.BooleanCallback callback, Handler handler) {
        this.repository = dataRepository;
        this.category = t;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Insert Template template
        long fieldCategoryId = this.repository.entryDao.insert(category);

        // Stored fields start as delete candidates; each incoming field with the same id is
        // struck off, so only ids absent from the new list get deleted.
        List<Field> deleteFields = this.repository.fieldDao.getByEntryId(category.id);
        // Insert Fields
        for (int i = 0; i < category.fields.size(); i++) {
            Field f = category.fields.get(i);

            for (int k = 0; k < deleteFields.size(); k++) {
                if (deleteFields.get(k).id == f.id) {
                    deleteFields.remove(k);
                    break;
                }
            }

            // The id returned by the template insert is stored on each field, narrowed to int.
            f.entryId = (int)fieldCategoryId;
            f.sortOrder = i;
            // Negative (unsaved) ids are clamped to 0, so the insert assigns each new field an id.
            if (f.id < 0)
                f.id = 0;

            this.repository.fieldDao.insert(f);
        }
        this.repository.fieldDao.deleteAll(deleteFields);
        // Old bridge rows are cleared before the current categories are re-linked, avoiding
        // duplicate links.
        this.repository.entryCategoryMapDao.deleteByEntryId((int) fieldCategoryId);
        // Insert bridge
        for (int i = 0; i < category.categories.size(); i++) {
            Span span = new Span();
            span.entryId = (int) fieldCategoryId;
            span.categoryId = category.categories.get(i).id;

            this.repository.entryCategoryMapDao.insert(span);
        }

        DataRepository.postCallback(repository, callback, handler, true);
    }
}
