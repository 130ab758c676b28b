package app.model;

/**
 * One field of an entry (table fields). A new field has a negative id until it is stored;
 * entryId is the id of the entry it belongs to.
 */
public class Field implements Cloneable {
    public int id;
    public FieldType type;
    public String label;
    public String value;
    /** Whether the value shows in the entry list. */
    public boolean visible;
    /**
     * Both default to 0 in every constructor.
     */
    public int sortOrder;
    public int entryId;

    /**
     * visible defaults to false.
     */
    public Field(FieldType type, String label, String value) {
        this.type = type;
        this.label = label;
        this.value = value;
    }

    public Field(int id, FieldType type, String label, String value, boolean visible) {
        this(id, type, label, value);
        this.visible = visible;
    }

    public Field(int id, FieldType type, String label, String value) {
        this(type, label, value);
        this.id = id;
    }

    @Override
    public Field clone() {
        try {
            return (Field) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, as the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
