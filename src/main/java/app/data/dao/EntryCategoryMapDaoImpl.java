/*
 * Maintains the entriesCategoriesMap link table that pairs entry ids with category ids, as the
 * Span type carries them. Inserts go through an insertion adapter, while the two deletes reuse
 * shared compiled statements that are bound per call. Every write runs in its own transaction and
 * must not run on the main thread.
 */
package app.data.dao;

import app.model.Span;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EntryCategoryMapDaoImpl implements EntryCategoryMapDao {
	private final RoomDatabase __db;

	private final EntityInsertionAdapter<Span> __insertionAdapterOfEntryCategoryMap;

	private final SharedSQLiteStatement __preparedStmtOfDeleteByEntryId;

	private final SharedSQLiteStatement __preparedStmtOfDeleteByCategoryId;

	public EntryCategoryMapDaoImpl(RoomDatabase __db) {
		this.__db = __db;
		this.__insertionAdapterOfEntryCategoryMap = new EntityInsertionAdapter<Span>(__db) {
			@Override
			public String createQuery() {
				// nullif converts the 0 bound below into NULL, so the id column never names an
				// existing row and the link's id is never taken from the Span.
				return "INSERT OR REPLACE INTO `entriesCategoriesMap` (`id`,`entryId`,`categoryId`) VALUES (nullif(?, 0),?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement statement, Span value) {
				// id is always 0 so the database assigns a new one
				statement.bindLong(1, 0);
				statement.bindLong(2, value.entryId);
				statement.bindLong(3, value.categoryId);
			}
		};
		this.__preparedStmtOfDeleteByEntryId = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final String _query = "DELETE FROM entriesCategoriesMap WHERE entryId = ?";
				return _query;
			}
		};
		this.__preparedStmtOfDeleteByCategoryId = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final String _query = "DELETE FROM entriesCategoriesMap WHERE categoryId = ?";
				return _query;
			}
		};
	}

	@Override
	public void insert(Span map) {
		__db.assertNotSuspendingTransaction();
		__db.assertNotMainThread();
		__db.beginTransaction();
		try {
			__insertionAdapterOfEntryCategoryMap.insert(map);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public void deleteByEntryId(int entryId) {
		__db.assertNotSuspendingTransaction();
		// The shared statement is acquired and bound before the transaction starts and released in
		// finally, so the next caller can reuse the compiled DELETE.
		final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByEntryId.acquire();
		int _argIndex = 1;
		_stmt.bindLong(_argIndex, entryId);
		__db.assertNotMainThread();
		__db.beginTransaction();
		try {
			// Removes every link of the entry; an entry with no links deletes nothing and the
			// transaction still commits.
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
			__preparedStmtOfDeleteByEntryId.release(_stmt);
		}
	}

	@Override
	public void deleteByCategoryId(int categoryId) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCategoryId.acquire();
		int _argIndex = 1;
		_stmt.bindLong(_argIndex, categoryId);
		__db.assertNotMainThread();
		__db.beginTransaction();
		try {
			// Clears all links to the category; the DELETE in CategoryDaoImpl.delete touches only
			// the categories table.
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
			__preparedStmtOfDeleteByCategoryId.release(_stmt);
		}
	}
}
