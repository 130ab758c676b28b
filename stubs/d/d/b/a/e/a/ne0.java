// Stands in for Google Mobile Ads' main-thread handler under its short name (not served here).
package d.d.b.a.e.a;

import android.os.Handler;
import android.os.Looper;

public class ne0 {

    public static final Handler b = new Handler(Looper.getMainLooper());
}
