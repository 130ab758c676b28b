// Stands in for androidx.room.EntityInsertionAdapter: binds an entity to an INSERT and runs it.
package c.s;

public abstract class f_2<T> extends o {

    public f_2(k database) {
        super(database);
    }

    /** Binds the entity's values to the statement. */
    public abstract void e(c.u.a.f_2 statement, T entity);

    /** Inserts the entity. */
    public void f(T entity) {
        final c.u.a.f_2 statement = a();
        try {
            e(statement, entity);
            statement.executeInsert();
        } finally {
            d(statement);
        }
    }
}
