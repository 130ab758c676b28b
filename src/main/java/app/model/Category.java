package app.model;

/**
 * A category entries can be filed under (table categories).
 */
public class Category {
    public int id;
    public String name;

    public Category() {
    }

    /**
     * id is left 0.
     */
    public Category(String name) {
        this.name = name;
    }

    /**
     * For a category read back with its id.
     */
    public Category(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
