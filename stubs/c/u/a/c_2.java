// Stands in for androidx.sqlite.db.SupportSQLiteOpenHelper (with its Configuration b_2, Callback a and
// Factory), opening the file through the framework's SQLiteOpenHelper as FrameworkSQLiteOpenHelper does.
package c.u.a;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class c_2 {
    private final SQLiteOpenHelper helper;

    public c_2(final b_2 configuration) {
        this(configuration, null);
    }

    /** errorHandler is told when the file is not a database; null leaves the framework's, which deletes it. */
    public c_2(final b_2 configuration, DatabaseErrorHandler errorHandler) {
        final a callback = configuration.callback;
        helper = new SQLiteOpenHelper(configuration.context, configuration.name, null, callback.version,
                errorHandler) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                configure(db);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                callback.onOpen(wrap(db));
            }
        };
    }

    public c.u.a.b_2 getWritableDatabase() {
        return wrap(helper.getWritableDatabase());
    }

    public c.u.a.b_2 getReadableDatabase() {
        return wrap(helper.getReadableDatabase());
    }

    public void setWriteAheadLoggingEnabled(boolean enabled) {
        helper.setWriteAheadLoggingEnabled(enabled);
    }

    public void close() {
        helper.close();
    }

    /** Runs when the file has been opened, before it is created or upgraded. */
    protected void configure(SQLiteDatabase db) {
    }

    /** The database handed to the callback and to callers. */
    protected c.u.a.b_2 wrap(SQLiteDatabase db) {
        return new c.u.a.b_2(db);
    }

    /** What the helper opens: the context, the file name and the callback. */
    public static class b_2 {
        public final Context context;
        public final String name;
        public final a callback;

        public b_2(Context context, String name, a callback, boolean useNoBackupDirectory) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }
    }

    /** Told when the file is created, upgraded and opened. */
    public abstract static class a {
        public final int version;

        public a(int version) {
            this.version = version;
        }

        public abstract void onCreate(c.u.a.b_2 db);

        public abstract void onUpgrade(c.u.a.b_2 db, int oldVersion, int newVersion);

        public void onOpen(c.u.a.b_2 db) {
        }
    }

    /** Makes the open helper for a configuration. */
    public interface Factory {
        c_2 create(b_2 configuration);
    }
}
