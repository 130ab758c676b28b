/*
 * Implements CategoryDao over a RoomDatabase, turning Category objects into rows of the categories
 * table and back. The constructor builds one insert adapter and one delete adapter, which the
 * write methods reuse; each write runs in its own transaction and must not run on the main thread.
 * Both readers share the same cursor-to-Category mapping, and getByEntryId reaches categories
 * through the entriesCategoriesMap link table.
 */
package app.data.dao;

import android.database.Cursor;

import app.model.Category;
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
public final class CategoryDaoImpl implements CategoryDao {
	private final RoomDatabase __db;

	private final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;

	private final EntityDeletionOrUpdateAdapter<Category> __deletionAdapterOfCategory;

	public CategoryDaoImpl(RoomDatabase __db) {
		this.__db = __db;
		this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
			@Override
			public String createQuery() {
				// nullif sends an id of 0 as NULL, leaving the database to pick the id, while a
				// nonzero id that already exists has its row overwritten because of OR REPLACE.
				return "INSERT OR REPLACE INTO `categories` (`id`,`name`) VALUES (nullif(?, 0),?)";
			}

			@Override
			public void bind(SupportSQLiteStatement statement, Category value) {
				statement.bindLong(1, value.id);
				if (value.name == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, value.name);
				}
			}
		};
		this.__deletionAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
			@Override
			public String createQuery() {
				// Only the id identifies the row; the name on the Category passed in is ignored.
				return "DELETE FROM `categories` WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement statement, Category value) {
				statement.bindLong(1, value.id);
			}
		};
	}

	@Override
	public List<Category> getAll() {
		// Rows come back sorted by name; an empty table gives an empty list, never null.
		final String _sql = "SELECT * FROM categories ORDER BY name";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
			final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final Category _item;
				_item = new Category();
				_item.id = _cursor.getInt(_cursorIndexOfId);
				if (_cursor.isNull(_cursorIndexOfName)) {
					_item.name = null;
				} else {
					_item.name = _cursor.getString(_cursorIndexOfName);
				}
				_result.add(_item);
			}
			return _result;
		} finally {
			// Closing the cursor and releasing the pooled query happen even when mapping throws,
			// such as when an expected column is missing.
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public void insert(Category category) {
		__db.assertNotSuspendingTransaction();
		__db.assertNotMainThread();
		// endTransaction in the finally block rolls back unless setTransactionSuccessful was
		// reached, so a failed insert leaves nothing behind.
		__db.beginTransaction();
		try {
			__insertionAdapterOfCategory.insert(category);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public void delete(Category category) {
		__db.assertNotSuspendingTransaction();
		__db.assertNotMainThread();
		__db.beginTransaction();
		try {
			// Deletes by id only, and an id with no row changes nothing; this statement touches
			// only the categories table, while link rows go through
			// EntryCategoryMapDao.deleteByCategoryId.
			__deletionAdapterOfCategory.handle(category);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public List<Category> getByEntryId(int entryId) {
		// The join returns each category once per link row for the entry, so a pair linked twice
		// shows up twice, and an entry with no links yields an empty list. Table names differ in
		// case from the other queries, which SQLite accepts.
		final String _sql = "SELECT ca.id, ca.name FROM Categories ca INNER JOIN entriesCategoriesMap ecm ON ca.ID = ecm.categoryId WHERE ecm.entryid = ? ORDER BY name";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, entryId);
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
			final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final Category _item;
				_item = new Category();
				_item.id = _cursor.getInt(_cursorIndexOfId);
				if (_cursor.isNull(_cursorIndexOfName)) {
					_item.name = null;
				} else {
					_item.name = _cursor.getString(_cursorIndexOfName);
				}
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}
}
