// Stands in for androidx.room.SharedSQLiteStatement: one compiled statement reused while nobody else
// holds it.
package c.s;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class o {
    private final AtomicBoolean lock = new AtomicBoolean(false);
    private final k database;
    private volatile c.u.a.f_2 statement;

    public o(k database) {
        this.database = database;
    }

    /** The statement's SQL. */
    public abstract String c();

    /** Takes the shared statement, or a new one while the shared one is in use. */
    public c.u.a.f_2 a() {
        database.b();
        if (!lock.compareAndSet(false, true)) {
            return database.compileStatement(c());
        }
        if (statement == null) {
            statement = database.compileStatement(c());
        }
        return statement;
    }

    /** Hands a statement taken by a() back. */
    public void d(c.u.a.f_2 taken) {
        if (taken == statement) {
            lock.set(false);
        }
    }
}
