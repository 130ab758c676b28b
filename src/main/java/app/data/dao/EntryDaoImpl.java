/*
 * Stores Template objects in the entries table, mapping name to the title column and timestamp to
 * lastUpdate. Writes use a reusable insert adapter and a delete adapter, each wrapped in a
 * transaction that must not run on the main thread. The three readers build Template objects with
 * the same column mapping. getByCategory joins categories, entriesCategoriesMap and entries to
 * list the entries linked to one category.
 */
package app.data.dao;

import android.database.Cursor;

import app.model.Template;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EntryDaoImpl implements EntryDao {
	private final RoomDatabase __db;

	private final EntityInsertionAdapter<Template> __insertionAdapterOfEntry;

	private final EntityDeletionOrUpdateAdapter<Template> __deletionAdapterOfEntry;

	public EntryDaoImpl(RoomDatabase __db) {
		this.__db = __db;
		this.__insertionAdapterOfEntry = new EntityInsertionAdapter<Template>(__db) {
			@Override
			public String createQuery() {
				// A Template with id 0 is stored with a NULL id so the database picks one; a
				// nonzero id already in the table has its row overwritten through OR REPLACE.
				return "INSERT OR REPLACE INTO `entries` (`id`,`title`,`type`,`lastUpdate`) VALUES (nullif(?, 0),?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement statement, Template value) {
				statement.bindLong(1, value.id);
				// A null name becomes SQL NULL in title; type and timestamp are primitives and are
				// always bound.
				if (value.name == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, value.name);
				}
				statement.bindLong(3, value.type);
				// timestamp is stored in the lastUpdate column.
				statement.bindLong(4, value.timestamp);
			}
		};
		this.__deletionAdapterOfEntry = new EntityDeletionOrUpdateAdapter<Template>(__db) {
			@Override
			public String createQuery() {
				// Only id matters for the delete; the title, type and timestamp of the passed
				// Template are ignored.
				return "DELETE FROM `entries` WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement statement, Template value) {
				statement.bindLong(1, value.id);
			}
		};
	}

	@Override
	public List<Template> getAll() {
		// Sorted by title; with no rows the result is an empty list.
		final String _sql = "SELECT * FROM entries ORDER BY title";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
			final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
			// Column lookups run once before the loop and throw if the result lacks any of these
			// four columns.
			final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
			final List<Template> _result = new ArrayList<Template>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final Template _item;
				_item = new Template();
				_item.id = _cursor.getInt(_cursorIndexOfId);
				if (_cursor.isNull(_cursorIndexOfName)) {
					_item.name = null;
				} else {
					_item.name = _cursor.getString(_cursorIndexOfName);
				}
				_item.type = _cursor.getInt(_cursorIndexOfType);
				_item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public void delete(Template entry) {
		__db.assertNotSuspendingTransaction();
		__db.assertNotMainThread();
		__db.beginTransaction();
		try {
			// The delete statement targets entries only; fields and category links keyed by this
			// id are cleared through FieldDao.deleteByEntryId and
			// EntryCategoryMapDao.deleteByEntryId.
			__deletionAdapterOfEntry.handle(entry);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public long insert(Template entry) {
		__db.assertNotSuspendingTransaction();
		__db.assertNotMainThread();
		__db.beginTransaction();
		long _result;
		try {
			// insertAndReturnId yields the row id of the written row; for a Template saved with id
			// 0 that is the id the database chose. It is returned as a long, while Template.id is
			// an int.
			_result = __insertionAdapterOfEntry.insertAndReturnId(entry);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
		return _result;
	}

	@Override
	public Template getById(int id) {
		// Only the first matching row is read, through moveToFirst below.
		final String _sql = "SELECT * FROM entries WHERE id = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
			final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
			final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
			final Template _result;
			if (_cursor.moveToFirst()) {
				_result = new Template();
				_result.id = _cursor.getInt(_cursorIndexOfId);
				if (_cursor.isNull(_cursorIndexOfName)) {
					_result.name = null;
				} else {
					_result.name = _cursor.getString(_cursorIndexOfName);
				}
				_result.type = _cursor.getInt(_cursorIndexOfType);
				_result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
			} else {
				// No matching row gives null rather than an exception, so callers must check the
				// result.
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public List<Template> getByCategory(int categoryId) {
		// Both joins are inner, so entries with no link to the category are left out, an entry
		// linked twice appears twice, and an unknown category id returns an empty list. Mixed-case
		// table names resolve because SQLite matches identifiers without regard to case.
		final String _sql = "SELECT e.id, e.title, e.type, e.lastUpdate FROM Categories ca INNER JOIN ENTRIESCATEGORIESMAP ecm ON ca.ID = ecm.categoryid INNER JOIN entries e ON e.id = ecm.entryid WHERE ca.ID = ? ORDER BY title";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, categoryId);
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
			final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
			final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
			final List<Template> _result = new ArrayList<Template>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final Template _item;
				_item = new Template();
				_item.id = _cursor.getInt(_cursorIndexOfId);
				if (_cursor.isNull(_cursorIndexOfName)) {
					_item.name = null;
				} else {
					_item.name = _cursor.getString(_cursorIndexOfName);
				}
				_item.type = _cursor.getInt(_cursorIndexOfType);
				_item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}
}
