// Stands in for androidx.room.util.DBUtil: runs a DAO's query, and drops FTS sync triggers (none here).
package c.s.q;

import android.database.Cursor;
import android.os.CancellationSignal;

public class b_2 {

    /** Drops the triggers Room adds to keep FTS tables in sync; this schema has no FTS tables. */
    public static void a(c.u.a.b_2 db) {
    }

    /** Runs the query on the database's open file. */
    public static Cursor b(c.s.k database, c.u.a.e_2 query, boolean maybeCopy, CancellationSignal signal) {
        return database.c_4.getWritableDatabase().query(query);
    }
}
