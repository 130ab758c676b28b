// Stands in for androidx.sqlite.db.SupportSQLiteStatement: a compiled framework statement.
package c.u.a;

import android.database.sqlite.SQLiteStatement;

public class f_2 {
    private final SQLiteStatement statement;

    public f_2(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    /** Runs an INSERT; returns the new row id, or -1. */
    public long executeInsert() {
        return statement.executeInsert();
    }

    /** Runs an UPDATE or DELETE; returns the number of rows changed. */
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
