/*
 * Seeds a new database with four default categories, named from string resources in the current
 * locale. If a creation callback was supplied, it then posts OpenLockRunnable to the main handler
 * to move on to the lock screen.
 */
package com.velsato.passwordmanager.Databases;

import app.base.PasswordApp;
import app.data.dao.CategoryDao;
import app.model.Category;

import com.velsato.passwordmanager.free.R;

public class PopulateTagsTask implements Runnable {
    public final CreateCallback createCallback;

    public PopulateTagsTask(CreateCallback createCallback) {
        this.createCallback = createCallback;
    }

    @Override
    public void run() {
        // Returns the instance being created, so the null callback and repeated password are
        // ignored here.
        EntryDatabase database = EntryDatabase.getInstance(createCallback.context, createCallback.password, null);
        CategoryDao categoryDao = database.categoryDao();
        // Names are resolved once at creation, so later language changes do not rename these rows.
        categoryDao.insert(new Category(createCallback.context.getString(R.string.work)));
        categoryDao.insert(new Category(createCallback.context.getString(R.string.movie)));
        categoryDao.insert(new Category(createCallback.context.getString(R.string.shopping)));
        categoryDao.insert(new Category(createCallback.context.getString(R.string.others)));
        // Without a callback the categories are still inserted, but no screen change follows.
        if (createCallback.callback != null) {
            PasswordApp.mainHandler.post(new OpenLockRunnable(this));
        }
    }
}
