/*
 * Shows the unknown-error message on the master password screen; DatabaseOpenTask posts it to the
 * UI thread when opening the database throws.
 */
package com.velsato.passwordmanager.Activities;

import com.velsato.passwordmanager.free.R;

public class UnknownErrorTask implements Runnable {

    public final DatabaseOpenTask databaseOpenTask;

    public UnknownErrorTask(DatabaseOpenTask databaseOpenTask) {
        this.databaseOpenTask = databaseOpenTask;
    }

    @Override
    public void run() {
        MasterPasswordActivity.showError(databaseOpenTask.unlockListener.activity
                , R.string.unknown_error);
    }

}
