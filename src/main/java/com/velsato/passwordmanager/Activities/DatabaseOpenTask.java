/*
 * Opens the encrypted database by requesting its readable connection, which also runs Room's
 * creation callback on a new file. UnlockClickListener submits it to PasswordApp.executor, and any
 * SQLCipher exception is logged and shown on the UI thread as an unknown error.
 */
package com.velsato.passwordmanager.Activities;

import com.velsato.passwordmanager.Databases.EntryDatabase;

import net.sqlcipher.database.SQLiteException;

public class DatabaseOpenTask implements Runnable {
    public final UnlockClickListener unlockListener;
    public final EntryDatabase database;

    public DatabaseOpenTask(UnlockClickListener unlockListener, EntryDatabase database) {
        this.unlockListener = unlockListener;
        this.database = database;
    }

    @Override
    public void run() {
        try {
            // This is where a wrong key or unreadable file surfaces, as SQLiteException.
            database.getOpenHelper().getReadableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            unlockListener.activity.runOnUiThread(new UnknownErrorTask(this));
        }
    }
}
