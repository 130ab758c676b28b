/*
 * Declares reading, saving and deleting Template records, singly or by category.
 */
package app.data.dao;

import app.model.Template;

import java.util.List;

public interface EntryDao {

	List<Template> getAll();

	void delete(Template entry);

	long insert(Template entry);

	Template getById(int id);

	List<Template> getByCategory(int categoryId);
}
