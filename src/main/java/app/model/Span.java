package app.model;

/**
 * Links an entry to a category (table entriesCategoriesMap).
 */
public class Span {
    public int entryId;
    /**
     * Both ids refer to stored rows, so they are set after the entry and category are saved.
     */
    public int categoryId;
}
