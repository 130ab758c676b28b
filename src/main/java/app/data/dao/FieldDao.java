/*
 * Declares loading, adding and deleting the fields that belong to one entry.
 */
package app.data.dao;

import app.model.Field;

import java.util.List;

public interface FieldDao {
	List<Field> getByEntryId(int entryId);

	void insert(Field field);

	void deleteByEntryId(int entryId);

	void deleteAll(List<Field> fields);
}
