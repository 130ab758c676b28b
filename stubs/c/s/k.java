// Stands in for androidx.room.RoomDatabase (with its Builder a, Callback b_2 and JournalMode c_2): holds
// the open helper and runs the generated DAO code's transactions on it.
package c.s;

import android.content.Context;
import android.os.Looper;

import java.util.List;
import java.util.Map;

public abstract class k {
    /** The database, once opened. */
    public volatile c.u.a.b_2 a_4;
    /** The open helper. */
    public c.u.a.c_2 c_4;
    /** The callbacks told when the file is created and opened. */
    public List<b_2> g_2;
    private boolean allowMainThreadQueries;

    /** Makes the invalidation tracker. */
    public abstract i d();

    /** Makes the open helper for the configuration. */
    public abstract c.u.a.c_2 e(c.s.c_2 configuration);

    /** The type converters each DAO needs. */
    public abstract Map<Class<?>, List<Class<?>>> f();

    void init(c.s.c_2 configuration) {
        c_4 = e(configuration);
        c_4.setWriteAheadLoggingEnabled(configuration.journalMode == c_2.WRITE_AHEAD_LOGGING);
        g_2 = configuration.callbacks;
        allowMainThreadQueries = configuration.allowMainThreadQueries;
        d();
    }

    /** Called when the database is opened; nothing observes its tables here. */
    public void j(c.u.a.b_2 db) {
    }

    /** Refuses queries on the main thread unless the builder allowed them. */
    public void b() {
        if (!allowMainThreadQueries && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially"
                    + " lock the UI for a long period of time.");
        }
    }

    /** Checks no coroutine transaction is running; there are none here. */
    public void a() {
    }

    public void h() {
        b();
        c_4.getWritableDatabase().beginTransaction();
    }

    public void m() {
        c_4.getWritableDatabase().setTransactionSuccessful();
    }

    public void i() {
        c_4.getWritableDatabase().endTransaction();
    }

    public c.u.a.f_2 compileStatement(String sql) {
        b();
        return c_4.getWritableDatabase().compileStatement(sql);
    }

    /** Whether the database is open. */
    public boolean k() {
        c.u.a.b_2 db = a_4;
        return db != null && db.isOpen();
    }

    /** Closes the database. */
    public void c() {
        if (k()) {
            c_4.close();
        }
    }

    /** Told when the database file is created (a) and opened (b). */
    public abstract static class b_2 {
        public void a(c.u.a.b_2 db) {
        }

        public void b(c.u.a.b_2 db) {
        }
    }

    public enum c_2 {
        AUTOMATIC, TRUNCATE, WRITE_AHEAD_LOGGING
    }

    /** Builds a database: g = the open helper factory, d_4 = the callbacks, i = the journal mode. */
    public static class a {
        private final Context context;
        private final Class<? extends k> klass;
        private final String name;
        private boolean allowMainThreadQueries;
        public c.u.a.c_2.Factory g;
        public List<b_2> d_4;
        public c_2 i;

        public a(Context context, Class<? extends k> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        /** Allows queries on the main thread. */
        public a c() {
            allowMainThreadQueries = true;
            return this;
        }

        /** Builds the generated implementation (the class name plus "_Impl"). */
        public k b() {
            if (context == null) {
                throw new IllegalArgumentException("Cannot provide null context for the database.");
            }
            k database;
            try {
                database = (k) Class.forName(klass.getName() + "_Impl", true, klass.getClassLoader())
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("cannot find implementation for " + klass.getCanonicalName(), e);
            }
            database.init(new c.s.c_2(context, name, g != null ? g : c.u.a.c_2::new, d_4,
                    allowMainThreadQueries, i != null ? i : c_2.AUTOMATIC));
            return database;
        }
    }
}
