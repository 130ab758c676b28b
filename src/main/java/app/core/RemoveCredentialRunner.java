/*
 * Persists one Category and then reports completion through DataRepository.postCallback with the
 * true result, the stored callback and the handler.
 */
package app.core;

import android.os.Handler;

import app.model.Category;

/**
 * Despite the name, this inserts the given Category through categoryDao rather than removing
 * anything.
 */
public class RemoveCredentialRunner implements Runnable {
    public final DataRepository.BooleanCallback callback;
    public final Handler handler;
    public final Category credential;
    public final DataRepository repository;

    public RemoveCredentialRunner(DataRepository dataRepository, Category data, DataRepository.BooleanCallback callback, Handler handler) {
        this.repository = dataRepository;
        this.credential = data;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void run() {
        repository.categoryDao.insert(credential);
        // Reached only after the DAO call returns, so the callback follows the write; unlike
        // DeleteCredentialRunner, no link rows are touched here.
        DataRepository.postCallback(repository, callback, handler, true);
    }
}
