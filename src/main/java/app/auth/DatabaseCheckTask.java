/*
 * Checks a password against a named entry database and reports the result through the handler. run
 * calls EntryDatabase.verifyPassword, then posts one of callback.onSuccess or callback.onFailure,
 * so the listener runs on the handler's thread.
 */
package app.auth;

import android.content.Context;
import android.os.Handler;

import com.velsato.passwordmanager.Databases.EntryDatabase;

public class DatabaseCheckTask implements Runnable {
    public final Context context;
    public final String databaseName;
    public final String password;
    public final EntryDatabase.ResultListener callback;
    public final Handler handler;

    public DatabaseCheckTask(Context context, String password, String databaseName, Handler handler, EntryDatabase.ResultListener callback) {
        this.context = context;
        this.password = password;
        this.databaseName = databaseName;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        // verifyPassword runs on whatever thread calls run. Only the callback is moved onto the
        // handler's thread, and each run posts exactly one result.
        if(EntryDatabase.verifyPassword(context, password, databaseName)) {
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
