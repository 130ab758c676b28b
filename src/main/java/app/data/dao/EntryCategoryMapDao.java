/*
 * Declares adding entry-category links and removing them by either side.
 */
package app.data.dao;

import app.model.Span;

public interface EntryCategoryMapDao {
	void insert(Span map);

	void deleteByEntryId(int entryId);

	void deleteByCategoryId(int categoryId);
}
