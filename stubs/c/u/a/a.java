// Stands in for androidx.sqlite.db.SimpleSQLiteQuery: a fixed SQL text with its values.
package c.u.a;

import android.database.sqlite.SQLiteProgram;

public final class a implements e_2 {
    private final String sql;
    private final Object[] args;

    public a(String sql, Object[] args) {
        this.sql = sql;
        this.args = args;
    }

    @Override
    public String a() {
        return sql;
    }

    @Override
    public void b(SQLiteProgram program) {
        bind(program, args);
    }

    /** Binds each value by its type to placeholder 1, 2, ... */
    public static void bind(SQLiteProgram program, Object[] args) {
        if (args == null) return;
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                program.bindNull(i + 1);
            } else if (arg instanceof byte[]) {
                program.bindBlob(i + 1, (byte[]) arg);
            } else if (arg instanceof Float || arg instanceof Double) {
                program.bindDouble(i + 1, ((Number) arg).doubleValue());
            } else if (arg instanceof Number) {
                program.bindLong(i + 1, ((Number) arg).longValue());
            } else if (arg instanceof Boolean) {
                program.bindLong(i + 1, (Boolean) arg ? 1 : 0);
            } else {
                program.bindString(i + 1, arg.toString());
            }
        }
    }
}
