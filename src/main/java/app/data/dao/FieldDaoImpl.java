/*
 * Persists Field objects in the fields table, each tied to an entry through entryId and ordered by
 * position. Writing converts the FieldType to its numeric id and the visible flag to 1 or 0.
 * Reading reverses both, turning the stored number back into a FieldType through a fixed switch.
 * Single inserts, deletes by entry and batch deletes each run in their own transaction off the
 * main thread.
 */
package app.data.dao;

import android.database.Cursor;

import app.model.Field;
import app.model.FieldType;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FieldDaoImpl implements FieldDao {
	private final RoomDatabase __db;

	private final EntityInsertionAdapter<Field> __insertionAdapterOfField;

	private final EntityDeletionOrUpdateAdapter<Field> __deletionAdapterOfField;

	private final SharedSQLiteStatement __preparedStmtOfDeleteByEntryId;

	public FieldDaoImpl(RoomDatabase __db) {
		this.__db = __db;
		this.__insertionAdapterOfField = new EntityInsertionAdapter<Field>(__db) {
			@Override
			public String createQuery() {
				// nullif stores a Field with id 0 under a database-chosen id; a nonzero existing
				// id replaces that row, with all seven columns rewritten.
				return "INSERT OR REPLACE INTO `fields` (`id`,`fieldType`,`fieldName`,`fieldContent`,`position`,`entryId`,`showOnMain`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement statement, Field value) {
				statement.bindLong(1, value.id);
				// type must not be null because its id is read directly, and whatever number that
				// id holds is what the read switch has to recognise.
				statement.bindLong(2, value.type.id);
				if (value.label == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, value.label);
				}
				if (value.value == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, value.value);
				}
				// sortOrder lands in position, which getByEntryId sorts on; label and value went
				// to fieldName and fieldContent above.
				statement.bindLong(5, value.sortOrder);
				statement.bindLong(6, value.entryId);
				final int _tmp;
				// Booleans are stored as integers: true becomes 1 and false becomes 0 in
				// showOnMain.
				_tmp = value.visible ? 1 : 0;
				statement.bindLong(7, _tmp);
			}
		};
		this.__deletionAdapterOfField = new EntityDeletionOrUpdateAdapter<Field>(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM `fields` WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement statement, Field value) {
				statement.bindLong(1, value.id);
			}
		};
		this.__preparedStmtOfDeleteByEntryId = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				// Removes every field of the entry in one statement; with no matching rows it
				// still succeeds and commits.
				final String _query = "DELETE FROM fields WHERE entryId = ?";
				return _query;
			}
		};
	}

	@Override
	public void insert(Field field) {
		__db.assertNotSuspendingTransaction();
		__db.assertNotMainThread();
		__db.beginTransaction();
		try {
			__insertionAdapterOfField.insert(field);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public void deleteByEntryId(int entryId) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByEntryId.acquire();
		int _argIndex = 1;
		_stmt.bindLong(_argIndex, entryId);
		__db.assertNotMainThread();
		__db.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
			__preparedStmtOfDeleteByEntryId.release(_stmt);
		}
	}

	@Override
	public void deleteAll(List<Field> fields) {
		__db.assertNotSuspendingTransaction();
		__db.assertNotMainThread();
		__db.beginTransaction();
		try {
			// Each Field is deleted by its id alone, all inside one transaction, so either every
			// delete commits or none does; an empty list commits with no change.
			__deletionAdapterOfField.handleMultiple(fields);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public List<Field> getByEntryId(int entryId) {
		// Rows come back in position order, so the list follows each field's sortOrder; an entry
		// with no fields gives an empty list.
		final String _sql = "SELECT * FROM fields WHERE entryId = ? ORDER BY position";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, entryId);
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldType");
			final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldName");
			final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldContent");
			final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
			final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
			final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "showOnMain");
			final List<Field> _result = new ArrayList<Field>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final int _tmpId = _cursor.getInt(_cursorIndexOfId);
				// stored type ids map to field types; unknown ids fall back to TEXT
				FieldType _tmpType = FieldType.TEXT;
				// Only ids 2 to 11 have a case, so a stored 1 or 12 also reads back as TEXT; for
				// example 3 gives PASSWORD and 11 gives BANK_DATA. A FieldType whose id is not
				// listed here is written correctly but read back as TEXT.
				switch (_cursor.getInt(_cursorIndexOfType)) {
					case 2:
						_tmpType = FieldType.EMAIL;
						break;
					case 3:
						_tmpType = FieldType.PASSWORD;
						break;
					case 4:
						_tmpType = FieldType.PIN;
						break;
					case 5:
						_tmpType = FieldType.WEBSITE;
						break;
					case 6:
						_tmpType = FieldType.USERNAME;
						break;
					case 7:
						_tmpType = FieldType.APPLICATION;
						break;
					case 8:
						_tmpType = FieldType.PHONE;
						break;
					case 9:
						_tmpType = FieldType.NUMBER;
						break;
					case 10:
						_tmpType = FieldType.DATE;
						break;
					case 11:
						_tmpType = FieldType.BANK_DATA;
						break;
					default:
						break;
				}
				final String _tmpLabel;
				if (_cursor.isNull(_cursorIndexOfLabel)) {
					_tmpLabel = null;
				} else {
					_tmpLabel = _cursor.getString(_cursorIndexOfLabel);
				}
				final String _tmpValue;
				if (_cursor.isNull(_cursorIndexOfValue)) {
					_tmpValue = null;
				} else {
					_tmpValue = _cursor.getString(_cursorIndexOfValue);
				}
				final Field _item;
				// The constructor takes id, type, label and value; sortOrder, entryId and visible
				// are set on the object afterwards.
				_item = new Field(_tmpId, _tmpType, _tmpLabel, _tmpValue);
				_item.sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
				_item.entryId = _cursor.getInt(_cursorIndexOfEntryId);
				final int _tmp;
				_tmp = _cursor.getInt(_cursorIndexOfVisible);
				// Any nonzero stored value counts as visible, not just 1.
				_item.visible = _tmp != 0;
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}
}
