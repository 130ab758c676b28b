/*
 * Room database of entries, fields, categories and their mappings, encrypted through SQLCipher's
 * SupportFactory. The key is a fixed prefix joined to the user's password and turned into bytes by
 * SQLiteDatabase.getBytes. getInstance, verifyPassword and changePassword each build it the same
 * way, so all three must stay in step or existing files will not open. getInstance keeps one
 * shared instance, closeInstance drops it, and changePassword rekeys the file and sets the
 * instance to null so the next getInstance uses the new password.
 */
package com.velsato.passwordmanager.Databases;

import android.content.Context;

import app.data.dao.CategoryDao;
import app.data.dao.EntryCategoryMapDao;
import app.data.dao.EntryDao;
import app.data.dao.FieldDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;

import java.io.File;

import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SupportFactory;

public abstract class EntryDatabase extends RoomDatabase {

    public static EntryDatabase instance;

    public static void closeInstance() {
        if (instance != null && instance.isOpen()) {
            instance.close();
        }
        // Cleared even when it was already closed, so the next getInstance always builds anew.
        instance = null;
    }

    public static EntryDatabase getInstance
            (Context context, String password, CreatedCallback callback) {
        // Only the first call uses its password and callback. Later calls get the existing
        // instance whatever they pass, including PopulateTagsTask's null callback.
        if (instance == null) {
            String secure = "DB_KEY_PREFIX_PLACEHOLDER" + password;
            final byte[] passphrase = net.sqlcipher.database.SQLiteDatabase
                    .getBytes(secure.toCharArray());
            final SupportFactory factory = new SupportFactory(passphrase);
            RoomDatabase.Builder<EntryDatabase> builder
                    = Room.databaseBuilder(context
                    , EntryDatabase.class, "database.db");
            builder.openHelperFactory(factory);
            // Lets DAOs be used on the UI thread without Room throwing.
            builder.allowMainThreadQueries();
            // TRUNCATE keeps a rollback journal file beside the database instead of write-ahead
            // logging.
            builder.setJournalMode(RoomDatabase.JournalMode.TRUNCATE);
            // prepopulate the database after onCreate was called
            CreateCallback roomCallback = new CreateCallback(context, password, callback);
            builder.addCallback(roomCallback);
            // Room's build does not open the file. That happens on first access, which is when
            // CreateCallback.onCreate runs for a new file.
            instance = builder.build();
        }
        return instance;
    }

    public static boolean verifyPassword(Context context, String password, String databaseName) {
        File databaseFile = new File(context.getDatabasePath(databaseName).getAbsolutePath());
        // A missing file returns false before Room is touched, since opening would create an empty
        // database.
        if (!databaseFile.exists()) return false;
        EntryDatabase database = null;
        try {
            String secure = "DB_KEY_PREFIX_PLACEHOLDER" + password;
            final byte[] passphrase = net.sqlcipher.database.SQLiteDatabase
                    .getBytes(secure.toCharArray());
            final SupportFactory factory = new SupportFactory(passphrase);
            // A separate instance on the application context and the named file, so the check
            // leaves the singleton alone.
            RoomDatabase.Builder<EntryDatabase> builder = Room.databaseBuilder(context.getApplicationContext()
                    , EntryDatabase.class, databaseName);
            builder.openHelperFactory(factory);
            builder.allowMainThreadQueries();
            builder.setJournalMode(RoomDatabase.JournalMode.TRUNCATE);
            database = builder.build();
            // Opening is where a wrong key fails. Reaching the next line means SQLCipher accepted
            // the passphrase.
            database.getOpenHelper().getReadableDatabase();
            database.close();
            return true;
        } catch (SQLiteException e) {
            e.printStackTrace();
            if (database != null) database.close();
        }
        return false;
    }

    public static boolean changePassword(Context context
            , String oldPassword, String newPassword, String databaseName) {
        File databaseFile = new File(context.getDatabasePath(databaseName).getAbsolutePath());
        // A missing file returns false, so no new database is created under the old key.
        if (!databaseFile.exists()) return false;
        String oldSecure = "DB_KEY_PREFIX_PLACEHOLDER" + oldPassword;
        final byte[] oldPassPhrase = net.sqlcipher.database.SQLiteDatabase
                .getBytes(oldSecure.toCharArray());
        final SupportFactory oldFactory = new SupportFactory(oldPassPhrase);
        RoomDatabase.Builder<EntryDatabase> builder = Room.databaseBuilder(context.getApplicationContext(),
                EntryDatabase.class,
                databaseName);
        builder.openHelperFactory(oldFactory);
        builder.allowMainThreadQueries();
        builder.setJournalMode(RoomDatabase.JournalMode.TRUNCATE);
        EntryDatabase database = builder.build();
        try {
            database.getOpenHelper().getReadableDatabase();
            String secure = "DB_KEY_PREFIX_PLACEHOLDER" + newPassword;
            // single quotes are doubled so the passphrase stays one SQL string literal
            String rekeySql = "PRAGMA rekey = '" + secure.replace("'", "''") + "';";
            // rekey re-encrypts the whole file with the new passphrase on the connection already
            // opened with the old one.
            database.getOpenHelper().getWritableDatabase().query(new SimpleSQLiteQuery(rekeySql, null));
            database.close();
            // The singleton was keyed with the old password; nulling the reference makes the next
            // getInstance rebuild with the new one.
            instance = null;
            return true;
        } catch (SQLiteException e) {
            e.printStackTrace();
            database.close();
        }
        return false;
    }

    public abstract CategoryDao categoryDao();

    public abstract EntryCategoryMapDao entryCategoryMapDao();

    public abstract FieldDao fieldDao();

    public abstract EntryDao entryDao();

    public interface ResultListener {
        void onSuccess();

        void onFailure();
    }

    /**
     * Has no methods; OpenLockRunnable casts it back to DatabaseCallback to reach the activity.
     */
    public interface CreatedCallback {
    }
}
