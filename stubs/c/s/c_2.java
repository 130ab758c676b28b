// Stands in for androidx.room.DatabaseConfiguration: what the builder hands to the database it builds.
package c.s;

import android.content.Context;

import java.util.List;

public class c_2 {
    /** Makes the open helper. */
    public final c.u.a.c_2.Factory a;
    public final Context b;
    /** The database file's name. */
    public final String c;
    public final List<k.b_2> callbacks;
    public final boolean allowMainThreadQueries;
    public final k.c_2 journalMode;

    public c_2(Context context, String name, c.u.a.c_2.Factory factory, List<k.b_2> callbacks,
               boolean allowMainThreadQueries, k.c_2 journalMode) {
        this.a = factory;
        this.b = context;
        this.c = name;
        this.callbacks = callbacks;
        this.allowMainThreadQueries = allowMainThreadQueries;
        this.journalMode = journalMode;
    }
}
