/*
 * Passes the unlock listener into database creation so that, once default categories exist, the
 * lock screen can be opened from its activity.
 */
package com.velsato.passwordmanager.Activities;

import com.velsato.passwordmanager.Databases.EntryDatabase;

public class DatabaseCallback implements EntryDatabase.CreatedCallback {
    public final UnlockClickListener unlockListener;

    public DatabaseCallback(UnlockClickListener unlockListener) {
        this.unlockListener = unlockListener;
    }

}
