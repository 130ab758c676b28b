package app.data.dao;

import app.model.Span;
import c.s.f_2;
import c.s.k;
import c.s.o;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EntryCategoryMapDaoImpl implements EntryCategoryMapDao {
	private final k __db;

	private final f_2<Span> __insertionAdapterOfEntryCategoryMap;

	private final o __preparedStmtOfDeleteByEntryId;

	private final o __preparedStmtOfDeleteByCategoryId;

	public EntryCategoryMapDaoImpl(k __db) {
		this.__db = __db;
		this.__insertionAdapterOfEntryCategoryMap = new f_2<Span>(__db) {
			@Override
			public String c() {
				// Because id is bound as 0, nullif makes it NULL, so every call inserts a new link
				// row and never replaces an existing one.
				return "INSERT OR REPLACE INTO `entriesCategoriesMap` (`id`,`entryId`,`categoryId`) VALUES (nullif(?, 0),?,?)";
			}

			@Override
			public void e(c.u.a.f_2 statement, Span value) {
				// id is always 0 so the database assigns a new one
				statement.bindLong(1, 0);
				statement.bindLong(2, value.entryId);
				statement.bindLong(3, value.categoryId);
			}
		};
		new AtomicBoolean(false);
		new AtomicBoolean(false);
		this.__preparedStmtOfDeleteByEntryId = new o(__db) {
			@Override
			public String c() {
				final String _query = "DELETE FROM entriesCategoriesMap WHERE entryId = ?";
				return _query;
			}
		};
		this.__preparedStmtOfDeleteByCategoryId = new o(__db) {
			@Override
			public String c() {
				final String _query = "DELETE FROM entriesCategoriesMap WHERE categoryId = ?";
				return _query;
			}
		};
		new AtomicBoolean(false);
	}

	@Override
	public void insert(Span map) {
		__db.b();
		__db.a();
		__db.h();
		try {
			__insertionAdapterOfEntryCategoryMap.f(map);
			__db.m();
		} finally {
			__db.i();
		}
	}

	// Removes every link row for the entry. The entry row itself is left in place.
	@Override
	public void deleteByEntryId(int entryId) {
		__db.b();
		// The statement is taken before binding and handed back in finally, so it is returned even
		// when the delete throws.
		final c.u.a.f_2 _stmt = __preparedStmtOfDeleteByEntryId.a();
		int _argIndex = 1;
		_stmt.bindLong(_argIndex, entryId);
		__db.a();
		__db.h();
		try {
			_stmt.executeUpdateDelete();
			__db.m();
		} finally {
			__db.i();
			__preparedStmtOfDeleteByEntryId.d(_stmt);
		}
	}

	// Removes every link row for the category. The categories row itself is left in place.
	@Override
	public void deleteByCategoryId(int categoryId) {
		__db.b();
		final c.u.a.f_2 _stmt = __preparedStmtOfDeleteByCategoryId.a();
		int _argIndex = 1;
		_stmt.bindLong(_argIndex, categoryId);
		__db.a();
		__db.h();
		try {
			_stmt.executeUpdateDelete();
			__db.m();
		} finally {
			__db.i();
			__preparedStmtOfDeleteByCategoryId.d(_stmt);
		}
	}
}
