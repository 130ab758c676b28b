// Stands in for androidx.room.InvalidationTracker: the tables a database watches. Nothing in the app
// observes table changes, so it keeps nothing.
package c.s;

import java.util.Map;
import java.util.Set;

public class i {

    public i(k database, Map<String, String> shadowTablesMap, Map<String, Set<String>> viewTables,
             String... tableNames) {
    }
}
