// Stands in for SQLCipher's net.sqlcipher.database.SQLiteDatabase, whose native library cannot load on the
// JVM. It does not encrypt: the file carries a salted SHA-256 hash of its passphrase (table cipher_key,
// written when a new, empty file is opened), a wrong passphrase or a file without that check fails with
// SQLiteException, and "PRAGMA rekey = '...'" replaces the stored hash.
package net.sqlcipher.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SQLiteDatabase extends c.u.a.b_2 {
    private static final Pattern REKEY = Pattern.compile("\\s*PRAGMA\\s+rekey\\s*=\\s*'((?:[^']|'')*)'\\s*;?\\s*",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    public SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        super(db);
    }

    /** The passphrase's bytes (UTF-8). */
    public static byte[] getBytes(char[] chars) {
        ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }

    /** "PRAGMA rekey = 'passphrase'" changes the passphrase; any other query runs as usual. */
    @Override
    public Cursor query(c.u.a.e_2 query) {
        Matcher rekey = REKEY.matcher(query.a());
        if (!rekey.matches()) {
            return super.query(query);
        }
        writeKey(db, getBytes(rekey.group(1).replace("''", "'").toCharArray()));
        return new MatrixCursor(new String[0]);
    }

    /** Accepts the file only with its passphrase; a new, empty file is given this one. */
    static void checkKey(android.database.sqlite.SQLiteDatabase db, byte[] passphrase) {
        if (db.getVersion() == 0 && DatabaseUtils.longForQuery(db,
                "SELECT count(*) FROM sqlite_master WHERE name != ?", new String[]{"android_metadata"}) == 0) {
            db.execSQL("CREATE TABLE cipher_key (salt BLOB NOT NULL, hash BLOB NOT NULL)");
            writeKey(db, passphrase);
            return;
        }
        Cursor cursor;
        try {
            cursor = db.rawQuery("SELECT salt, hash FROM cipher_key", null);
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException("file is not a database");
        }
        try {
            if (!cursor.moveToFirst() || !MessageDigest.isEqual(cursor.getBlob(1), hash(cursor.getBlob(0), passphrase))) {
                throw new SQLiteException("file is not a database");
            }
        } finally {
            cursor.close();
        }
    }

    private static void writeKey(android.database.sqlite.SQLiteDatabase db, byte[] passphrase) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        ContentValues row = new ContentValues();
        row.put("salt", salt);
        row.put("hash", hash(salt, passphrase));
        db.beginTransaction();
        try {
            db.delete("cipher_key", null, null);
            db.insertOrThrow("cipher_key", null, row);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static byte[] hash(byte[] salt, byte[] passphrase) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            return digest.digest(passphrase);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
