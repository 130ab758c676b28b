// Stands in for SQLCipher's net.sqlcipher.database.SQLiteException: raised when the passphrase does not
// open the database file.
package net.sqlcipher.database;

public class SQLiteException extends android.database.sqlite.SQLiteException {

    public SQLiteException(String message) {
        super(message);
    }
}
