// Stands in for SQLCipher's net.sqlcipher.database.SQLiteDatabase, whose native library cannot load on the
// JVM. It does not encrypt: the file carries a salted SHA-256 hash of its passphrase (table cipher_key,
// written when a new, empty file is opened), a wrong passphrase or a file without that check fails with
// SQLiteException, and "PRAGMA rekey = '...'" replaces the stored hash. It hands every other call on to the
// framework's database (androidx.sqlite's SupportSQLiteDatabase) it wraps.
package net.sqlcipher.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SQLiteDatabase implements InvocationHandler {
    private static final Pattern REKEY = Pattern.compile("\\s*PRAGMA\\s+rekey\\s*=\\s*'((?:[^']|'')*)'\\s*;?\\s*",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private final SupportSQLiteDatabase db;

    private SQLiteDatabase(SupportSQLiteDatabase db) {
        this.db = db;
    }

    /** db, running "PRAGMA rekey" itself. */
    static SupportSQLiteDatabase wrap(SupportSQLiteDatabase db) {
        return (SupportSQLiteDatabase) Proxy.newProxyInstance(SupportSQLiteDatabase.class.getClassLoader(),
                new Class<?>[]{SupportSQLiteDatabase.class}, new SQLiteDatabase(db));
    }

    /** The passphrase's bytes (UTF-8). */
    public static byte[] getBytes(char[] chars) {
        ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }

    /** A query "PRAGMA rekey = 'passphrase'" changes the passphrase; any other call runs as usual. */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getName().equals("query")) {
            Object query = args[0];
            Matcher rekey = REKEY.matcher(query instanceof SupportSQLiteQuery
                    ? ((SupportSQLiteQuery) query).getSql() : (String) query);
            if (rekey.matches()) {
                // Only the stored hash changes; SQLCipher re-encrypts the file with the new key.
                writeKey(db, getBytes(rekey.group(1).replace("''", "'").toCharArray()));
                return new MatrixCursor(new String[0]);
            }
        }
        try {
            return method.invoke(db, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** Accepts the file only with its passphrase; a new, empty file is given this one. */
    static void checkKey(SupportSQLiteDatabase db, byte[] passphrase) {
        if (db.getVersion() == 0 && count(db) == 0) {
            db.execSQL("CREATE TABLE cipher_key (salt BLOB NOT NULL, hash BLOB NOT NULL)");
            writeKey(db, passphrase);
            return;
        }
        Cursor cursor;
        try {
            cursor = db.query("SELECT salt, hash FROM cipher_key");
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

    /** The number of tables and indices in the file, leaving out android_metadata. */
    private static long count(SupportSQLiteDatabase db) {
        try (Cursor cursor = db.query("SELECT count(*) FROM sqlite_master WHERE name != ?",
                new Object[]{"android_metadata"})) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    private static void writeKey(SupportSQLiteDatabase db, byte[] passphrase) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        ContentValues row = new ContentValues();
        row.put("salt", salt);
        row.put("hash", hash(salt, passphrase));
        db.beginTransaction();
        try {
            db.delete("cipher_key", null, null);
            db.insert("cipher_key", android.database.sqlite.SQLiteDatabase.CONFLICT_NONE, row);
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
