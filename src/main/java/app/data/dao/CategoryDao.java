package app.data.dao;

import app.model.Category;

import java.util.List;

/**
 * Data access for the categories table and its links to entries.
 */
public interface CategoryDao {

	List<Category> getAll();

	void insert(Category entry);

	void delete(Category entry);

	List<Category> getByEntryId(int entryId);
}
