/*
 * Deletes a Category, then the link rows that reference its id, and passes true to
 * DataRepository.postCallback with the stored callback and handler.
 */
package app.core;

import android.os.Handler;

import app.model.Category;

public class DeleteCredentialRunner implements Runnable {
    public final DataRepository.BooleanCallback callback;
    public final Handler handler;
    public final Category credential;
    public final DataRepository repository;

    public DeleteCredentialRunner(DataRepository dataRepository, Category data, DataRepository.BooleanCallback callback, Handler handler) {
        this.repository = dataRepository;
        this.credential = data;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void run() {
        repository.categoryDao.delete(credential);
        // Keyed by the category id, so templates that carried this category lose the link.
        repository.entryCategoryMapDao.deleteByCategoryId(credential.id);
        DataRepository.postCallback(repository, callback, handler, true);
    }
}
