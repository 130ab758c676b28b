// Stands in for androidx.sqlite.db.SupportSQLiteDatabase: the framework's SQLiteDatabase behind it.
package c.u.a;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

public class b_2 {
    public final SQLiteDatabase db;

    public b_2(SQLiteDatabase db) {
        this.db = db;
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] args) {
        db.execSQL(sql, args);
    }

    /** Runs the query with its values bound by type. */
    public Cursor query(final e_2 query) {
        return db.rawQueryWithFactory((database, driver, editTable, program) -> {
            query.b(program);
            return new SQLiteCursor(driver, editTable, program);
        }, query.a(), null, null);
    }

    public f_2 compileStatement(String sql) {
        return new f_2(db.compileStatement(sql));
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public boolean isOpen() {
        return db.isOpen();
    }
}
