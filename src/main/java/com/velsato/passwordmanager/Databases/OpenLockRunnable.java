/*
 * Runs on the main thread after default categories are inserted. It follows the DatabaseCallback
 * chain to the master password screen, starts LockActivity and finishes that screen.
 */
package com.velsato.passwordmanager.Databases;

import android.content.Intent;

import com.velsato.passwordmanager.Activities.DatabaseCallback;
import com.velsato.passwordmanager.Activities.LockActivity;

public class OpenLockRunnable implements Runnable {
    public final PopulateTagsTask populateTask;

    public OpenLockRunnable(PopulateTagsTask populateTask) {
        this.populateTask = populateTask;
    }

    @Override
    public void run() {
        // Requires that the callback given to getInstance was a DatabaseCallback; any other
        // CreatedCallback would throw ClassCastException here.
        DatabaseCallback callback = (DatabaseCallback) populateTask.createCallback.callback;
        callback.unlockListener.activity.startActivity
                (new Intent(callback.unlockListener.activity, LockActivity.class));
        // Finishing takes the password screen off the back stack, so back from LockActivity does
        // not return to it.
        callback.unlockListener.activity.finish();
    }
}
