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

import c.s.i;
import c.s.k;
import c.s.l;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Room database with four tables (entries, categories, fields, entriesCategoriesMap); each DAO is
 * built lazily on first request and then reused.
 */
public final class EntryDatabase_Impl extends EntryDatabase {
    public volatile EntryDao entryDao;
    public volatile CategoryDao categoryDao;
    public volatile FieldDao fieldDao;
    public volatile EntryCategoryMapDao entriesCategoriesMapDao;

    @Override
    public i d() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These four table names are the set the invalidation tracker watches; a table left out
        // here would not trigger observers on change.
        return new i(this, _shadowTablesMap, _viewTables, "entries","categories","fields","entriesCategoriesMap");
  }

  @Override
  public c.u.a.c_2 e(c.s.c_2 _configuration) {
    // The version passed here (1) must match the schema that a(), b() and g() describe; changing
    // any table without raising it makes g() reject an existing file.
    final l _openCallback = new l(_configuration, new l.a(1) {
      @Override
      public void a(c.u.a.b_2 _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `entries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `type` INTEGER NOT NULL, `lastUpdate` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fields` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fieldType` INTEGER, `fieldName` TEXT, `fieldContent` TEXT, `position` INTEGER NOT NULL, `entryId` INTEGER NOT NULL, `showOnMain` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `entriesCategoriesMap` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entryId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the schema hash; it must equal the first hash passed to the open helper
        // below, or an opened file is treated as belonging to another schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8bd541f0c47d32ed33e3be5b7a24c6f1')");
      }

      @Override
      public void b(c.u.a.b_2 _db) {
        // All four tables are dropped so the next create step can rebuild them from scratch; every
        // stored row is lost.
        _db.execSQL("DROP TABLE IF EXISTS `entries`");
        _db.execSQL("DROP TABLE IF EXISTS `categories`");
        _db.execSQL("DROP TABLE IF EXISTS `fields`");
        _db.execSQL("DROP TABLE IF EXISTS `entriesCategoriesMap`");
        if (EntryDatabase_Impl.this.g_2 != null) {
          for (int _i = 0, _size = EntryDatabase_Impl.this.g_2.size(); _i < _size; _i++) {
            // the callbacks have nothing to do here; each one is only null-checked
            Objects.requireNonNull(EntryDatabase_Impl.this.g_2.get(_i));
          }
        }
      }

      @Override
      public void c(c.u.a.b_2 _db) {
        if (EntryDatabase_Impl.this.g_2 != null) {
          for (int _i = 0, _size = EntryDatabase_Impl.this.g_2.size(); _i < _size; _i++) {
            k.b_2 _callback = EntryDatabase_Impl.this.g_2.get(_i);
            _callback.a(_db);
          }
        }
      }

      @Override
      public void d(c.u.a.b_2 _db) {
        // The open database is stored before j() and the callbacks run, so anything they trigger
        // can already reach it.
        EntryDatabase_Impl.this.a_4 = _db;
        EntryDatabase_Impl.this.j(_db);
        if (EntryDatabase_Impl.this.g_2 != null) {
          for (int _i = 0, _size = EntryDatabase_Impl.this.g_2.size(); _i < _size; _i++) {
            k.b_2 _callback = EntryDatabase_Impl.this.g_2.get(_i);
            _callback.b(_db);
          }
        }
      }

      @Override
      public void e(c.u.a.b_2 _db) {
      }

      @Override
      public void f(c.u.a.b_2 _db) {
        // Runs before the validation in g(), preparing the database for the table checks.
        c.s.q.b_2.a(_db);
      }

      @Override
      public l.b_2 g(c.u.a.b_2 _db) {
        final HashMap<String, c.s.q.c_2.a> _columnsEntries = new HashMap<String, c.s.q.c_2.a>(4);
        // For each column: name, type, not-null flag, primary-key position (1 for id, 0
        // otherwise), no default value, created from the entity. These must mirror the CREATE
        // statements in a().
        _columnsEntries.put("id", new c.s.q.c_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsEntries.put("title", new c.s.q.c_2.a("title", "TEXT", false, 0, null, 1));
        _columnsEntries.put("type", new c.s.q.c_2.a("type", "INTEGER", true, 0, null, 1));
        _columnsEntries.put("lastUpdate", new c.s.q.c_2.a("lastUpdate", "INTEGER", true, 0, null, 1));
        final HashSet<c.s.q.c_2.b_2> _foreignKeysEntries = new HashSet<c.s.q.c_2.b_2>(0);
        final HashSet<c.s.q.c_2.d_2> _indicesEntries = new HashSet<c.s.q.c_2.d_2>(0);
        final c.s.q.c_2 _infoEntries = new c.s.q.c_2("entries", _columnsEntries, _foreignKeysEntries, _indicesEntries);
        final c.s.q.c_2 _existingEntries = c.s.q.c_2.a(_db, "entries");
        if (! _infoEntries.equals(_existingEntries)) {
          return new l.b_2(false, "entries(com.velsato.passwordmanager.Object.Entry).\n"
                  + " Expected:\n" + _infoEntries + "\n"
                  + " Found:\n" + _existingEntries);
        }
        final HashMap<String, c.s.q.c_2.a> _columnsCategories = new HashMap<String, c.s.q.c_2.a>(2);
        _columnsCategories.put("id", new c.s.q.c_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsCategories.put("name", new c.s.q.c_2.a("name", "TEXT", false, 0, null, 1));
        final HashSet<c.s.q.c_2.b_2> _foreignKeysCategories = new HashSet<c.s.q.c_2.b_2>(0);
        final HashSet<c.s.q.c_2.d_2> _indicesCategories = new HashSet<c.s.q.c_2.d_2>(0);
        final c.s.q.c_2 _infoCategories = new c.s.q.c_2("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        final c.s.q.c_2 _existingCategories = c.s.q.c_2.a(_db, "categories");
        if (! _infoCategories.equals(_existingCategories)) {
          return new l.b_2(false, "categories(com.velsato.passwordmanager.Object.Category).\n"
                  + " Expected:\n" + _infoCategories + "\n"
                  + " Found:\n" + _existingCategories);
        }
        final HashMap<String, c.s.q.c_2.a> _columnsFields = new HashMap<String, c.s.q.c_2.a>(7);
        _columnsFields.put("id", new c.s.q.c_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsFields.put("fieldType", new c.s.q.c_2.a("fieldType", "INTEGER", false, 0, null, 1));
        _columnsFields.put("fieldName", new c.s.q.c_2.a("fieldName", "TEXT", false, 0, null, 1));
        _columnsFields.put("fieldContent", new c.s.q.c_2.a("fieldContent", "TEXT", false, 0, null, 1));
        _columnsFields.put("position", new c.s.q.c_2.a("position", "INTEGER", true, 0, null, 1));
        _columnsFields.put("entryId", new c.s.q.c_2.a("entryId", "INTEGER", true, 0, null, 1));
        _columnsFields.put("showOnMain", new c.s.q.c_2.a("showOnMain", "INTEGER", true, 0, null, 1));
        final HashSet<c.s.q.c_2.b_2> _foreignKeysFields = new HashSet<c.s.q.c_2.b_2>(0);
        final HashSet<c.s.q.c_2.d_2> _indicesFields = new HashSet<c.s.q.c_2.d_2>(0);
        final c.s.q.c_2 _infoFields = new c.s.q.c_2("fields", _columnsFields, _foreignKeysFields, _indicesFields);
        final c.s.q.c_2 _existingFields = c.s.q.c_2.a(_db, "fields");
        if (! _infoFields.equals(_existingFields)) {
          return new l.b_2(false, "fields(com.velsato.passwordmanager.Object.Field).\n"
                  + " Expected:\n" + _infoFields + "\n"
                  + " Found:\n" + _existingFields);
        }
        final HashMap<String, c.s.q.c_2.a> _columnsEntriesCategoriesMap = new HashMap<String, c.s.q.c_2.a>(3);
        _columnsEntriesCategoriesMap.put("id", new c.s.q.c_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsEntriesCategoriesMap.put("entryId", new c.s.q.c_2.a("entryId", "INTEGER", true, 0, null, 1));
        _columnsEntriesCategoriesMap.put("categoryId", new c.s.q.c_2.a("categoryId", "INTEGER", true, 0, null, 1));
        final HashSet<c.s.q.c_2.b_2> _foreignKeysEntriesCategoriesMap = new HashSet<c.s.q.c_2.b_2>(0);
        final HashSet<c.s.q.c_2.d_2> _indicesEntriesCategoriesMap = new HashSet<c.s.q.c_2.d_2>(0);
        final c.s.q.c_2 _infoEntriesCategoriesMap = new c.s.q.c_2("entriesCategoriesMap", _columnsEntriesCategoriesMap, _foreignKeysEntriesCategoriesMap, _indicesEntriesCategoriesMap);
        final c.s.q.c_2 _existingEntriesCategoriesMap = c.s.q.c_2.a(_db, "entriesCategoriesMap");
        if (! _infoEntriesCategoriesMap.equals(_existingEntriesCategoriesMap)) {
          return new l.b_2(false, "entriesCategoriesMap(com.velsato.passwordmanager.Object.EntriesCategoriesMap).\n"
                  + " Expected:\n" + _infoEntriesCategoriesMap + "\n"
                  + " Found:\n" + _existingEntriesCategoriesMap);
        }
        // Reached only when all four tables match.
        return new l.b_2(true, null);
      }
    }, "8bd541f0c47d32ed33e3be5b7a24c6f1", "274edce89c1da682ac88e1043a68b804");
    final Context _context = _configuration.b;
    final String _name = _configuration.c;
    // Without a context the open helper cannot locate the database file, so this fails before any
    // helper is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // A null name from the configuration is passed through unchanged.
    final c.u.a.c_2.b_2 _sqliteConfig = new c.u.a.c_2.b_2(_context, _name, _openCallback, false);
    final c.u.a.c_2 _helper = _configuration.a.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> f() {
    // Every DAO is registered with an empty list, so none of them needs a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConverters = new HashMap<Class<?>, List<Class<?>>>();
    _typeConverters.put(EntryDao.class, Collections.emptyList());
    _typeConverters.put(CategoryDao.class, Collections.emptyList());
    _typeConverters.put(FieldDao.class, Collections.emptyList());
    _typeConverters.put(EntryCategoryMapDao.class, Collections.emptyList());
    return _typeConverters;
  }

    @Override

    public CategoryDao tagDao() {
        // Double-checked locking: the volatile field makes a fully built DAO visible to other
        // threads, and the second null check inside the lock stops two threads from each creating
        // one.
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
    public EntryCategoryMapDao entryDao() {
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
  public EntryDao settingsDao() {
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
  public FieldDao historyDao() {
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
