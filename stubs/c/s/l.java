// Stands in for androidx.room.RoomOpenHelper: creates the tables with the schema's identity hash on first
// open and checks that hash (or, without one, the tables) on later opens.
package c.s;

import android.database.Cursor;

public class l extends c.u.a.c_2.a {
    private final a delegate;
    private final String identityHash;
    private final String legacyHash;

    public l(c.s.c_2 configuration, a delegate, String identityHash, String legacyHash) {
        super(delegate.version);
        this.delegate = delegate;
        this.identityHash = identityHash;
        this.legacyHash = legacyHash;
    }

    @Override
    public void onCreate(c.u.a.b_2 db) {
        delegate.a(db);
        updateIdentity(db);
        delegate.c(db);
    }

    @Override
    public void onUpgrade(c.u.a.b_2 db, int oldVersion, int newVersion) {
        // No migrations are declared.
        throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion
                + " was required but not found.");
    }

    @Override
    public void onOpen(c.u.a.b_2 db) {
        if (first(db, "SELECT name FROM sqlite_master WHERE type = 'table' AND name = 'room_master_table'") == null) {
            // A file made elsewhere: its tables must match the schema before it gets the hash.
            b_2 result = delegate.g(db);
            if (!result.a) {
                throw new IllegalStateException("Pre-packaged database has an invalid schema: " + result.b);
            }
            delegate.f(db);
            updateIdentity(db);
        }
        String hash = first(db, "SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1");
        if (!identityHash.equals(hash) && !legacyHash.equals(hash)) {
            throw new IllegalStateException("Room cannot verify the data integrity. Looks like you've changed"
                    + " schema but forgot to update the version number.");
        }
        delegate.d(db);
    }

    private void updateIdentity(c.u.a.b_2 db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[]{identityHash});
    }

    /** The first column of the first row, or null. */
    private static String first(c.u.a.b_2 db, String sql) {
        try (Cursor cursor = db.query(new c.u.a.a(sql, null))) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** The schema's part: a = create tables, b = drop them, c = created, d = opened, e = before and
     *  f = after a migration, g = check the tables. */
    public abstract static class a {
        public final int version;

        public a(int version) {
            this.version = version;
        }

        public abstract void a(c.u.a.b_2 db);

        public abstract void b(c.u.a.b_2 db);

        public abstract void c(c.u.a.b_2 db);

        public abstract void d(c.u.a.b_2 db);

        public abstract void e(c.u.a.b_2 db);

        public abstract void f(c.u.a.b_2 db);

        public abstract l.b_2 g(c.u.a.b_2 db);
    }

    /** Whether the tables match, and if not, what was expected and found. */
    public static class b_2 {
        public final boolean a;
        public final String b;

        public b_2(boolean isValid, String expectedFoundMsg) {
            this.a = isValid;
            this.b = expectedFoundMsg;
        }
    }
}
