// Stands in for androidx.sqlite.db.SupportSQLiteQuery: SQL text and the values bound to its placeholders.
package c.u.a;

import android.database.sqlite.SQLiteProgram;

public interface e_2 {

    /** The SQL text. */
    String a();

    /** Binds the query's values to the compiled program. */
    void b(SQLiteProgram program);
}
