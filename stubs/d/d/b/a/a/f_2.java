// Stands in for Google Mobile Ads' AdSize under its short name (not served here): j names the 320x50
// banner size.
package d.d.b.a.a;

import com.google.android.gms.ads.AdSize;

public class f_2 extends AdSize {

    public static final f_2 j = new f_2();
}
