// Stands in for SQLCipher's net.sqlcipher.database.SupportFactory: makes open helpers that open the file
// through the framework's SQLite (androidx.sqlite's FrameworkSQLiteOpenHelperFactory) and accept it only with
// the right passphrase (see SQLiteDatabase). A file that is not a database is refused, and left as it is.
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    private final byte[] passphrase;

    public SupportFactory(byte[] passphrase) {
        this.passphrase = passphrase;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        final SupportSQLiteOpenHelper.Callback callback = configuration.callback;
        final SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name)
                        .callback(new SupportSQLiteOpenHelper.Callback(callback.version) {
                            @Override
                            public void onConfigure(SupportSQLiteDatabase db) {
                                // Unlike SQLCipher's SupportFactory, which decrypts the file with
                                // this passphrase, this stub leaves the file plain SQLite and only
                                // compares the passphrase with the hash stored in it.
                                SQLiteDatabase.checkKey(db, passphrase);
                                callback.onConfigure(db);
                            }

                            @Override
                            public void onCreate(SupportSQLiteDatabase db) {
                                callback.onCreate(db);
                            }

                            @Override
                            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                                callback.onUpgrade(db, oldVersion, newVersion);
                            }

                            @Override
                            public void onDowngrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                                callback.onDowngrade(db, oldVersion, newVersion);
                            }

                            @Override
                            public void onOpen(SupportSQLiteDatabase db) {
                                callback.onOpen(db);
                            }

                            /** Refuses the file instead of deleting it. */
                            @Override
                            public void onCorruption(SupportSQLiteDatabase db) {
                                // Here a damaged or non-database file fails with SQLiteException
                                // instead of being passed to the given callback's onCorruption.
                                throw new SQLiteException("file is not a database");
                            }
                        }).build());
        // The databases it hands out run "PRAGMA rekey" (see SQLiteDatabase).
        return new SupportSQLiteOpenHelper() {
            @Override
            public String getDatabaseName() {
                return helper.getDatabaseName();
            }

            @Override
            public void setWriteAheadLoggingEnabled(boolean enabled) {
                helper.setWriteAheadLoggingEnabled(enabled);
            }

            @Override
            public SupportSQLiteDatabase getWritableDatabase() {
                return SQLiteDatabase.wrap(helper.getWritableDatabase());
            }

            @Override
            public SupportSQLiteDatabase getReadableDatabase() {
                return SQLiteDatabase.wrap(helper.getReadableDatabase());
            }

            @Override
            public void close() {
                helper.close();
            }
        };
    }
}
