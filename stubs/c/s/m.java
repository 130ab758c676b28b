// Stands in for androidx.room.RoomSQLiteQuery: a query whose values the generated DAO code binds.
package c.s;

import android.database.sqlite.SQLiteProgram;

public class m implements c.u.a.e_2 {
    private final String sql;
    private final Object[] args;

    private m(String sql, int argCount) {
        this.sql = sql;
        this.args = new Object[argCount];
    }

    /** A query with room for argCount values. */
    public static m d(String sql, int argCount) {
        return new m(sql, argCount);
    }

    public void bindLong(int index, long value) {
        args[index - 1] = value;
    }

    @Override
    public String a() {
        return sql;
    }

    @Override
    public void b(SQLiteProgram program) {
        c.u.a.a.bind(program, args);
    }

    /** Releases the query; there is no pool here. */
    public void e() {
    }
}
