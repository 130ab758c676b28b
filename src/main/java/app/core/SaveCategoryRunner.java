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
        long fieldCategoryId = this.repository.fieldDao.insert(category);

        // Stored fields start as delete candidates; each incoming field with the same position is
        // struck off, so only positions absent from the new list get deleted.
        List<Field> deleteFields = this.repository.noteDao.getByTemplateId(category.id);
        // Insert Fields
        for (int i = 0; i < category.fields.size(); i++) {
            Field f = category.fields.get(i);

            for (int k = 0; k < deleteFields.size(); k++) {
                if (deleteFields.get(k).position == f.position) {
                    deleteFields.remove(k);
                    break;
                }
            }

            // The id returned by the template insert is stored on each field in maxLength and
            // narrowed to int.
            f.maxLength = (int)fieldCategoryId;
            f.sortOrder = i;
            // Negative positions are clamped to 0, so several new fields can share position 0.
            if (f.position < 0)
                f.position = 0;

            this.repository.noteDao.insert(f);
        }
        this.repository.noteDao.delete(deleteFields);
        // Old bridge rows are cleared before the current categories are re-linked, avoiding
        // duplicate links.
        this.repository.templateDao.deleteByTemplateId((int) fieldCategoryId);
        // Insert bridge
        for (int i = 0; i < category.categories.size(); i++) {
            Span span = new Span();
            span.start = (int) fieldCategoryId;
            span.end = category.categories.get(i).id;

            this.repository.templateDao.insert(span);
        }

        DataRepository.postCallback(repository, callback, handler, true);
    }
}
