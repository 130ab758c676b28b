/*
 * Builds the Room database for four tables (entries, categories, fields and entriesCategoriesMap)
 * and supplies its open helper, its invalidation tracker and its DAO objects. createOpenHelper()
 * wraps a RoomOpenHelper delegate whose createAllTables(), dropAllTables() and onValidateSchema()
 * each describe the same four tables, so a column change has to be made in all three together.
 * onOpen() stores the opened database in the shared mDatabase field before it starts the
 * invalidation tracker and runs the registered callbacks. The four DAO getters share one lock on
 * this object; each creates its implementation on first use and then returns the cached one.
 */
package com.velsato.passwordmanager.Databases;

import android.content.Context;

import app.data.dao.CategoryDao;
import app.data.dao.CategoryDaoImpl;
import app.data.dao.EntryCategoryMapDao;
import app.data.dao.EntryCategoryMapDaoImpl;
import app.data.dao.EntryDao;
import app.data.dao.EntryDaoImpl;
import app.data.dao.FieldDao;
import app.data.dao.FieldDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class EntryDatabase_Impl extends EntryDatabase {
    /**
     * Each DAO field is written only under the lock in its getter but is first read without the
     * lock, so volatile is what lets a DAO created by one thread be seen by another thread's
     * unlocked read.
     */
    public volatile EntryDao entryDao;
    public volatile CategoryDao categoryDao;
    public volatile FieldDao fieldDao;
    public volatile EntryCategoryMapDao entriesCategoriesMapDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The schema has no FTS shadow tables and no views, so both maps stay empty. The tracker
        // watches only the four named tables, and their names must match those created in
        // createAllTables().
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "entries","categories","fields","entriesCategoriesMap");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _configuration) {
    // The version passed here (1) must match the schema that createAllTables(), dropAllTables() and
    // onValidateSchema() describe; changing any table without raising it makes onValidateSchema()
    // reject an existing file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(_configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run on a file that already holds some of the tables without
        // failing. AUTOINCREMENT ids are never reused, so a deleted row's id is not handed to a
        // new row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `entries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `type` INTEGER NOT NULL, `lastUpdate` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fields` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fieldType` INTEGER, `fieldName` TEXT, `fieldContent` TEXT, `position` INTEGER NOT NULL, `entryId` INTEGER NOT NULL, `showOnMain` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `entriesCategoriesMap` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entryId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL)");
        // Room reads the identity hash stored here on later opens to tell whether the file's
        // schema matches this code. The value written is the same string given to the
        // RoomOpenHelper constructor, so the two must change together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8bd541f0c47d32ed33e3be5b7a24c6f1')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four app tables are dropped and room_master_table is left in place. No foreign
        // keys link the tables, so the drop order does not matter.
        _db.execSQL("DROP TABLE IF EXISTS `entries`");
        _db.execSQL("DROP TABLE IF EXISTS `categories`");
        _db.execSQL("DROP TABLE IF EXISTS `fields`");
        _db.execSQL("DROP TABLE IF EXISTS `entriesCategoriesMap`");
        if (EntryDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = EntryDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            // the callbacks have nothing to do here; each one is only null-checked
            Objects.requireNonNull(EntryDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Forwards first creation of the file to every registered RoomDatabase.Callback in list
        // order; a null list means none were registered.
        if (EntryDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = EntryDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            RoomDatabase.Callback _callback = EntryDatabase_Impl.this.mCallbacks.get(_i);
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored before internalInitInvalidationTracker() and the callbacks
        // run, so anything they trigger can already reach it.
        EntryDatabase_Impl.this.mDatabase = _db;
        EntryDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (EntryDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = EntryDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            RoomDatabase.Callback _callback = EntryDatabase_Impl.this.mCallbacks.get(_i);
            _callback.onOpen(_db);
          }
        }
      }

      // No FTS tables exist in this schema, so nothing has to be rebuilt after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before the validation in onValidateSchema(), preparing the database for the table
        // checks.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // For each table in turn, builds the expected TableInfo, reads the actual one with
        // TableInfo.read and returns a failed result with both descriptions for the first table
        // that differs. Tables are checked in the order entries, categories, fields,
        // entriesCategoriesMap, so a mismatch in a later table is not reported while an earlier
        // one still differs.
        final HashMap<String, TableInfo.Column> _columnsEntries = new HashMap<String, TableInfo.Column>(4);
        // For each column: name, type, not-null flag, primary-key position (1 for id, 0
        // otherwise), no default value, created from the entity. These must mirror the CREATE
        // statements in createAllTables().
        _columnsEntries.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsEntries.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsEntries.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsEntries.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", true, 0, null, 1));
        // The empty sets mean the expected entries table declares no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEntries = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEntries = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEntries = new TableInfo("entries", _columnsEntries, _foreignKeysEntries, _indicesEntries);
        final TableInfo _existingEntries = TableInfo.read(_db, "entries");
        if (! _infoEntries.equals(_existingEntries)) {
          return new RoomOpenHelper.ValidationResult(false, "entries(com.velsato.passwordmanager.Object.Entry).\n"
                  + " Expected:\n" + _infoEntries + "\n"
                  + " Found:\n" + _existingEntries);
        }
        final HashMap<String, TableInfo.Column> _columnsCategories = new HashMap<String, TableInfo.Column>(2);
        _columnsCategories.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCategories.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategories = new TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        final TableInfo _existingCategories = TableInfo.read(_db, "categories");
        if (! _infoCategories.equals(_existingCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "categories(com.velsato.passwordmanager.Object.Category).\n"
                  + " Expected:\n" + _infoCategories + "\n"
                  + " Found:\n" + _existingCategories);
        }
        final HashMap<String, TableInfo.Column> _columnsFields = new HashMap<String, TableInfo.Column>(7);
        _columnsFields.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // fieldType is the one integer column left nullable, matching its CREATE column without
        // NOT NULL; the other columns here must likewise keep the notNull flags of that statement.
        _columnsFields.put("fieldType", new TableInfo.Column("fieldType", "INTEGER", false, 0, null, 1));
        _columnsFields.put("fieldName", new TableInfo.Column("fieldName", "TEXT", false, 0, null, 1));
        _columnsFields.put("fieldContent", new TableInfo.Column("fieldContent", "TEXT", false, 0, null, 1));
        _columnsFields.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsFields.put("entryId", new TableInfo.Column("entryId", "INTEGER", true, 0, null, 1));
        _columnsFields.put("showOnMain", new TableInfo.Column("showOnMain", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFields = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFields = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFields = new TableInfo("fields", _columnsFields, _foreignKeysFields, _indicesFields);
        final TableInfo _existingFields = TableInfo.read(_db, "fields");
        if (! _infoFields.equals(_existingFields)) {
          return new RoomOpenHelper.ValidationResult(false, "fields(com.velsato.passwordmanager.Object.Field).\n"
                  + " Expected:\n" + _infoFields + "\n"
                  + " Found:\n" + _existingFields);
        }
        final HashMap<String, TableInfo.Column> _columnsEntriesCategoriesMap = new HashMap<String, TableInfo.Column>(3);
        _columnsEntriesCategoriesMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsEntriesCategoriesMap.put("entryId", new TableInfo.Column("entryId", "INTEGER", true, 0, null, 1));
        _columnsEntriesCategoriesMap.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEntriesCategoriesMap = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEntriesCategoriesMap = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEntriesCategoriesMap = new TableInfo("entriesCategoriesMap", _columnsEntriesCategoriesMap, _foreignKeysEntriesCategoriesMap, _indicesEntriesCategoriesMap);
        final TableInfo _existingEntriesCategoriesMap = TableInfo.read(_db, "entriesCategoriesMap");
        if (! _infoEntriesCategoriesMap.equals(_existingEntriesCategoriesMap)) {
          return new RoomOpenHelper.ValidationResult(false, "entriesCategoriesMap(com.velsato.passwordmanager.Object.EntriesCategoriesMap).\n"
                  + " Expected:\n" + _infoEntriesCategoriesMap + "\n"
                  + " Found:\n" + _existingEntriesCategoriesMap);
        }
        // Reached only when all four tables match what this code expects.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8bd541f0c47d32ed33e3be5b7a24c6f1", "274edce89c1da682ac88e1043a68b804");
    final Context _context = _configuration.context;
    final String _name = _configuration.name;
    // The context is checked before the SQLite configuration is built because the builder needs
    // it; _name is passed on without a check.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The factory taken from the configuration chooses the helper implementation; the delegate
    // above is used when that helper opens the database.
    final SupportSQLiteOpenHelper _helper = _configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Empties the four tables in one transaction; nothing in the app calls it.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // setTransactionSuccessful() is reached only after all four deletes succeed, so if one
      // throws, endTransaction() in the finally block rolls the whole clear back and leaves every
      // table as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `entries`");
      _db.execSQL("DELETE FROM `categories`");
      _db.execSQL("DELETE FROM `fields`");
      _db.execSQL("DELETE FROM `entriesCategoriesMap`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Every DAO is registered with an empty list, because none of them requires a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConverters = new HashMap<Class<?>, List<Class<?>>>();
    _typeConverters.put(EntryDao.class, Collections.emptyList());
    _typeConverters.put(CategoryDao.class, Collections.emptyList());
    _typeConverters.put(FieldDao.class, Collections.emptyList());
    _typeConverters.put(EntryCategoryMapDao.class, Collections.emptyList());
    return _typeConverters;
  }

    @Override

    public CategoryDao categoryDao() {
        // Double-checked locking: a fast path when the DAO exists, then a second check under the
        // lock. For example, if two threads both see null, the first creates the CategoryDaoImpl,
        // and the second finds it set on its re-check and returns that same instance. The three
        // getters below follow the same pattern.
        if(categoryDao != null){
            return categoryDao ;
        }else {
            synchronized (this) {
                if (categoryDao == null) {
                    categoryDao = new CategoryDaoImpl(this);
                }
                return categoryDao ;
            }
        }
    }

    @Override
    public EntryCategoryMapDao entryCategoryMapDao() {
    // Uses the same lock on this object as the other getters, so creating one DAO blocks
    // first-time creation of the others.
    if(entriesCategoriesMapDao != null){
      return entriesCategoriesMapDao;
    }else {
      synchronized (this) {
        if (entriesCategoriesMapDao == null) {
          entriesCategoriesMapDao = new EntryCategoryMapDaoImpl(this);
        }
        return entriesCategoriesMapDao;
      }
    }
    }

  @Override
  public EntryDao entryDao() {
    if(entryDao != null){
      return entryDao;
    }else {
      synchronized (this) {
        if (entryDao == null) {
          entryDao = new EntryDaoImpl(this);
        }
        return entryDao;
      }
    }
    }

  @Override
  public FieldDao fieldDao() {
    if(fieldDao != null){
      return fieldDao;
    }else {
      synchronized (this) {
        if (fieldDao == null) {
          fieldDao = new FieldDaoImpl(this);
        }
        return fieldDao;
      }
    }
    }

}
