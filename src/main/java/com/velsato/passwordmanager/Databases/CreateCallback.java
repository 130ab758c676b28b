/*
 * Room callback that, when the database file is first created, hands category seeding to a
 * PopulateTagsTask on a new single-thread executor. It keeps the context, password and caller's
 * CreatedCallback for that task, which fetches the singleton again with them.
 */
package com.velsato.passwordmanager.Databases;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.concurrent.Executors;

public class CreateCallback extends RoomDatabase.Callback {
    public final EntryDatabase.CreatedCallback callback;
    public final String password;
    public final Context context;

    public CreateCallback(Context context, String password, EntryDatabase.CreatedCallback callback) {
        super();
        this.context = context;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // The task does not use db directly; it goes through EntryDatabase.getInstance and the
        // category DAO from another thread.
        Executors.newSingleThreadScheduledExecutor().execute(new PopulateTagsTask(this));
    }
}
