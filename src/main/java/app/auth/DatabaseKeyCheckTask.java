package app.auth;

import android.content.Context;
import android.os.Handler;

import com.velsato.passwordmanager.Databases.EntryDatabase;

/**
 * Like DatabaseCheckTask, but calls changePassword with the extra key; the result is posted back
 * through the handler.
 */
public class DatabaseKeyCheckTask implements Runnable {
    public final Context context;
    public final String password;
    public final String key;
    public final String username;
    public final EntryDatabase.ResultListener callback;
    public final Handler handler;

    public DatabaseKeyCheckTask(Context context, String username, String password, String key, Handler handler, EntryDatabase.ResultListener callback) {
        this.context = context;
        this.username = username;
        this.password = password;
        this.key = key;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The listener only learns true or false; the reason for a failure is not passed on.
        if(EntryDatabase.changePassword(context, username, password, key)) {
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
