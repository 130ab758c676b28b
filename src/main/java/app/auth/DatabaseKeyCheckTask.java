/*
 * Changes the password of a named entry database. run passes the old and new password to
 * EntryDatabase.changePassword, then posts one callback through the handler, so onSuccess or
 * onFailure runs on the handler's thread rather than the caller's.
 */
package app.auth;

import android.content.Context;
import android.os.Handler;

import com.velsato.passwordmanager.Databases.EntryDatabase;

/**
 * Like DatabaseCheckTask, but calls changePassword on the named database; the result is posted back
 * through the handler.
 */
public class DatabaseKeyCheckTask implements Runnable {
    public final Context context;
    public final String newPassword;
    public final String databaseName;
    public final String oldPassword;
    public final EntryDatabase.ResultListener callback;
    public final Handler handler;

    public DatabaseKeyCheckTask(Context context, String oldPassword, String newPassword, String databaseName, Handler handler, EntryDatabase.ResultListener callback) {
        this.context = context;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.databaseName = databaseName;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A false return is the only path to onFailure. An exception thrown by changePassword is
        // not caught, so it leaves run without any callback being posted.
        if(EntryDatabase.changePassword(context, oldPassword, newPassword, databaseName)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure();
                }
            });
        }
    }
}
