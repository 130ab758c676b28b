// Stands in for Google Mobile Ads' initialisation status under its short name (not served here).
package d.d.b.a.e.a;

import com.google.android.gms.ads.initialization.InitializationStatus;

public class jt implements InitializationStatus {

    public jt(lt settings) {
    }
}
