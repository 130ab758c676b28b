/*
 * Reads every category through the repository's category DAO in run(), then wraps the list and the
 * callback in a ListCallbackRunner posted to the handler.
 */
package app.core;

import android.os.Handler;

import app.model.Category;

import java.util.List;

/**
 * Loads all categories and posts them to the callback through the handler.
 */
public class LoadItemsTask implements Runnable {
    public final DataRepository repository;
    public final DataRepository.ItemsCallback callback;
    public final Handler handler;

    public LoadItemsTask(DataRepository repository, DataRepository.ItemsCallback callback, Handler handler) {
        this.repository = repository;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void run() {
        List<Category> categories = repository.categoryDao.getAll();
        // Without a handler the loaded list is dropped and the callback is never told.
        if (handler != null) handler.post(new ListCallbackRunner(repository, callback, categories));
    }
}
