package com.velsato.passwordmanager.Databases;

import android.content.Context;

import app.data.dao.CategoryDao;
import app.data.dao.EntryCategoryMapDao;
import app.data.dao.EntryDao;
import app.data.dao.FieldDao;

import c.s.k;

import java.io.File;
import java.util.ArrayList;

import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SupportFactory;

public abstract class EntryDatabase extends k {

    public static EntryDatabase instance;

    public static void closeInstance() {
        if (instance != null && instance.k()) {
            instance.c();
        }
        instance = null;
    }

    public static EntryDatabase getInstance
            (Context context, String password, CreatedCallback callback) {
        if (instance == null) {
            String secure = "DB_KEY_PREFIX_PLACEHOLDER" + password;
            final byte[] passphrase = net.sqlcipher.database.SQLiteDatabase
                    .getBytes(secure.toCharArray());
            final SupportFactory factory = new SupportFactory(passphrase);
            k.a builder
                    = c.q.v.c_2.e(context
                    , EntryDatabase.class, "database.db");
            builder.g = factory;
            builder.c();
            builder.i = k.c_2.TRUNCATE;
            // prepopulate the database after onCreate was called
            CreateCallback roomCallback = new CreateCallback(context, password, callback);
            if (builder.d_4 == null) {
                builder.d_4 = new ArrayList<>();
            }
            builder.d_4.add(roomCallback);
            instance = (EntryDatabase) builder.b();
        }
        return instance;
    }

    public static boolean verifyPassword(Context context, String password, String databaseName) {
        File f = new File(context.getDatabasePath(databaseName).getAbsolutePath());
        if (!f.exists()) return false;
        EntryDatabase database = null;
        try {
            String secure = "DB_KEY_PREFIX_PLACEHOLDER" + password;
            final byte[] passphrase = net.sqlcipher.database.SQLiteDatabase
                    .getBytes(secure.toCharArray());
            final SupportFactory factory = new SupportFactory(passphrase);
            k.a builder = c.q.v.c_2.e(context.getApplicationContext()
                    , EntryDatabase.class, databaseName);
            builder.g = factory;
            builder.c();
            database = (EntryDatabase) builder.b();
            database.c_4.getReadableDatabase();
            database.c();
            return true;
        } catch (SQLiteException e) {
            e.printStackTrace();
            if (database != null) database.c();
        }
        return false;
    }

    public static boolean changePassword(Context context
            , String oldPassword, String newPassword, String databaseName) {
        File f = new File(context.getDatabasePath(databaseName).getAbsolutePath());
        if (!f.exists()) return false;
        String oldSecure = "DB_KEY_PREFIX_PLACEHOLDER" + oldPassword;
        final byte[] oldPassPhrase = net.sqlcipher.database.SQLiteDatabase
                .getBytes(oldSecure.toCharArray());
        final SupportFactory oldFactory = new SupportFactory(oldPassPhrase);
        k.a builder = c.q.v.c_2.e(context.getApplicationContext(),
                EntryDatabase.class,
                databaseName);
        builder.g = oldFactory;
        builder.c();
        EntryDatabase database = (EntryDatabase) builder.b();
        try {
            database.c_4.getReadableDatabase();
            String secure = "DB_KEY_PREFIX_PLACEHOLDER" + newPassword;
            // single quotes are doubled so the passphrase stays one SQL string literal
            String bs = "PRAGMA rekey = '" + secure.replace("'", "''") + "';";
            database.c_4.getWritableDatabase().query(new c.u.a.a(bs, null));
            database.c();
            instance = null;
            return true;
        } catch (SQLiteException e) {
            e.printStackTrace();
            database.c();
        }
        return false;
    }

    public abstract CategoryDao tagDao();

    public abstract EntryCategoryMapDao entryDao();

    public abstract FieldDao historyDao();

    public abstract EntryDao settingsDao();

    public interface ResultListener {
        void onSuccess();

        void onFailure();
    }

    public interface CreatedCallback {
    }
}
