// Stands in for SQLCipher's net.sqlcipher.database.SupportFactory: makes open helpers that open the file
// through the framework's SQLite and accept it only with the right passphrase (see SQLiteDatabase). A file
// that is not a database is refused, and left as it is.
package net.sqlcipher.database;

public class SupportFactory implements c.u.a.c_2.Factory {
    private final byte[] passphrase;

    public SupportFactory(byte[] passphrase) {
        this.passphrase = passphrase;
    }

    @Override
    public c.u.a.c_2 create(c.u.a.c_2.b_2 configuration) {
        return new c.u.a.c_2(configuration, db -> {
            throw new SQLiteException("file is not a database");
        }) {
            @Override
            protected void configure(android.database.sqlite.SQLiteDatabase db) {
                SQLiteDatabase.checkKey(db, passphrase);
            }

            @Override
            protected c.u.a.b_2 wrap(android.database.sqlite.SQLiteDatabase db) {
                return new SQLiteDatabase(db);
            }
        };
    }
}
