package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A stored entry (table entries): its title, fields and categories. A row with null fields is a
 * section header in the entry list.
 */
public class Template {
    public int id;
    public String name;
    public List<Field> fields;
    /**
     * Starts empty, never null, so it can be added to directly; fields may be null (header row).
     */
    public List<Category> categories = new ArrayList<>();
    /** Time of the last save, in milliseconds since the epoch. */
    public long timestamp;
    /**
     * Defaults to 0 in every constructor.
     */
    public int type;

    public Template() {
    }

    /**
     * For a stored entry; timestamp stays 0 until set.
     */
    public Template(int id, String name, List<Field> fields) {
        this.id = id;
        this.name = name;
        this.fields = fields;
    }

    public Template(String name, List<Field> fields) {
        this.name = name;
        this.fields = fields;
    }
}
