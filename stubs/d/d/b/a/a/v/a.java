// Stands in for Google Mobile Ads' client logger under its short name (not served here):
// r3 logs a warning, M3 an error.
package d.d.b.a.a.v;

import android.util.Log;

public class a {

    public static void r3(String message) {
        Log.w("Ads", message);
    }

    public static void M3(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
