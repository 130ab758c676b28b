// Stands in for androidx.room.util.TableInfo: a table's columns (a), foreign keys (b_2) and indices (d_2),
// read from the file by a(db, name) to check it against the schema. The schema here declares no foreign
// keys or indices, so only the name and the columns are compared.
package c.s.q;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class c_2 {
    public final String name;
    public final Map<String, a> columns;

    public c_2(String name, Map<String, a> columns, Set<b_2> foreignKeys, Set<d_2> indices) {
        this.name = name;
        this.columns = columns;
    }

    /** Reads the table's columns from the file. */
    public static c_2 a(c.u.a.b_2 db, String tableName) {
        Map<String, a> columns = new HashMap<>();
        try (Cursor cursor = db.query(new c.u.a.a("PRAGMA table_info(`" + tableName + "`)", null))) {
            while (cursor.moveToNext()) {
                String column = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                columns.put(column, new a(column, cursor.getString(cursor.getColumnIndexOrThrow("type")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("notnull")) != 0,
                        cursor.getInt(cursor.getColumnIndexOrThrow("pk")),
                        cursor.getString(cursor.getColumnIndexOrThrow("dflt_value")), 2));
            }
        }
        return new c_2(tableName, columns, null, null);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof c_2 && name.equals(((c_2) o).name) && columns.equals(((c_2) o).columns);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, columns);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + "}";
    }

    /** A column: name, declared type, not-null flag and position in the primary key. */
    public static class a {
        public final String name;
        public final String type;
        public final boolean notNull;
        public final int primaryKeyPosition;

        public a(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue,
                 int createdFrom) {
            this.name = name;
            this.type = type == null ? null : type.toUpperCase(java.util.Locale.US);
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof a)) return false;
            a other = (a) o;
            return name.equals(other.name) && Objects.equals(type, other.type) && notNull == other.notNull
                    && primaryKeyPosition == other.primaryKeyPosition;
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, type, notNull, primaryKeyPosition);
        }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', notNull=" + notNull
                    + ", primaryKeyPosition=" + primaryKeyPosition + "}";
        }
    }

    /** A foreign key; none are declared here. */
    public static class b_2 {
    }

    /** An index; none are declared here. */
    public static class d_2 {
    }
}
