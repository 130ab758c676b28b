// Stands in for Google Mobile Ads' flag registry under its short name (not served here): a loads the
// flags (nothing to load); j3 is the "initialisation available" flag, on, so initialisation reports
// done through the settings manager.
package d.d.b.a.e.a;

import android.content.Context;

public class wu {

    public static final nu<Boolean> j3 = new nu<>(true);

    public static void a(Context context) {
    }
}
