/*
 * Removes a Template together with the rows that depend on it, then reports true through
 * DataRepository.postCallback. The three deletes run in order inside run: the template, its fields
 * by entry id, then its category links.
 */
package app.core;

import android.os.Handler;

import app.model.Template;

public class DeleteCategoryRunner implements Runnable {
    public final DataRepository.BooleanCallback callback;
    public final Handler handler;
    public final Template category;
    public final DataRepository repository;

    public DeleteCategoryRunner(DataRepository dataRepository, Template t, DataRepository.BooleanCallback callback, Handler handler) {
        this.repository = dataRepository;
        this.category = t;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Delete Template
        this.repository.entryDao.delete(category);

        // Delete Fields
        this.repository.fieldDao.deleteByEntryId(category.id);

        // Link rows are matched by the template's id, so no Span keeps pointing at the deleted
        // entry.
        this.repository.entryCategoryMapDao.deleteByEntryId(category.id);

        DataRepository.postCallback(repository, callback, handler, true);
    }
}
