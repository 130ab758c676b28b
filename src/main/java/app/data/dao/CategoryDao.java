/*
 * Declares reading, adding and removing categories, including those linked to one entry.
 */
package app.data.dao;

import app.model.Category;

import java.util.List;

public interface CategoryDao {

	List<Category> getAll();

	void insert(Category category);

	void delete(Category category);

	List<Category> getByEntryId(int entryId);
}
