// Stands in for androidx.room.EntityDeletionOrUpdateAdapter: binds an entity to a DELETE or UPDATE and runs it.
package c.s;

public abstract class e_2<T> extends o {

    public e_2(k database) {
        super(database);
    }

    /** Binds the entity's values to the statement. */
    public abstract void e(c.u.a.f_2 statement, T entity);

    /** Runs the statement for the entity; returns the number of rows changed. */
    public int f(T entity) {
        final c.u.a.f_2 statement = a();
        try {
            e(statement, entity);
            return statement.executeUpdateDelete();
        } finally {
            d(statement);
        }
    }
}
