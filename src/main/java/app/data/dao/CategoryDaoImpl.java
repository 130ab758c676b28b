package app.data.dao;

import android.database.Cursor;

import app.model.Category;
import c.q.v.c_2;
import c.s.e_2;
import c.s.f_2;
import c.s.k;
import c.s.m;
import c.s.q.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDaoImpl implements CategoryDao {
	private final k __db;

	private final f_2<Category> __insertionAdapterOfCategory;

	private final e_2<Category> __deletionAdapterOfCategory;

	public CategoryDaoImpl(k __db) {
		this.__db = __db;
		this.__insertionAdapterOfCategory = new f_2<Category>(__db) {
			@Override
			public String c() {
				// nullif turns an id of 0 into NULL, so a new category gets an id assigned by the
				// database. A nonzero id replaces the existing row with that id.
				return "INSERT OR REPLACE INTO `categories` (`id`,`name`) VALUES (nullif(?, 0),?)";
			}

			@Override
			public void e(c.u.a.f_2 statement, Category value) {
				statement.bindLong(1, value.id);
				if (value.name == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, value.name);
				}
			}
		};
		this.__deletionAdapterOfCategory = new e_2<Category>(__db) {
			@Override
			public String c() {
				// Deletion matches on id alone, so the category's name plays no part in which row
				// is removed.
				return "DELETE FROM `categories` WHERE `id` = ?";
			}

			@Override
			public void e(c.u.a.f_2 statement, Category value) {
				statement.bindLong(1, value.id);
			}
		};
		new AtomicBoolean(false);
		new AtomicBoolean(false);
	}

	@Override
	public List<Category> getAll() {
		// Returns an empty list when the table has no rows. A NULL name in the table stays null on
		// the Category.
		final String _sql = "SELECT * FROM categories ORDER BY name";
		final m _statement = m.d(_sql, 0);
		__db.b();
		final Cursor _cursor = b_2.b(__db, _statement, false, null);
		try {
			final int _cursorIndexOfId = c_2.f(_cursor, "id");
			final int _cursorIndexOfName = c_2.f(_cursor, "name");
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
			// The cursor and statement are released even if reading a row throws.
			_cursor.close();
			_statement.e();
		}
	}

	@Override
	public void insert(Category category) {
		__db.b();
		__db.a();
		__db.h();
		try {
			__insertionAdapterOfCategory.f(category);
			__db.m();
		} finally {
			__db.i();
		}
	}

	@Override
	public void delete(Category category) {
		__db.b();
		__db.a();
		__db.h();
		try {
			__deletionAdapterOfCategory.f(category);
			__db.m();
		} finally {
			__db.i();
		}
	}

	@Override
	public List<Category> getByEntryId(int entryId) {
		// Returns only categories linked to the given entry through entriesCategoriesMap. An entry
		// with no links yields an empty list. The mixed case of the table and column names works
		// because SQLite identifiers are case-insensitive.
		final String _sql = "SELECT ca.id, ca.name FROM Categories ca INNER JOIN entriesCategoriesMap ecm ON ca.ID = ecm.categoryId WHERE ecm.entryid = ? ORDER BY name";
		final m _statement = m.d(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, entryId);
		__db.b();
		final Cursor _cursor = b_2.b(__db, _statement, false, null);
		try {
			final int _cursorIndexOfId = c_2.f(_cursor, "id");
			final int _cursorIndexOfName = c_2.f(_cursor, "name");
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
			_statement.e();
		}
	}
}
