// Stands in for the Google Mobile Ads piece started with the context before initialising, under its
// short name (not served here): b = the shared instance; a does nothing.
package d.d.b.a.e.a;

import android.content.Context;

public class x40 {

    public static x40 b;

    public void a(Context context, String appId) {
    }
}
