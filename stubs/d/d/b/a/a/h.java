// Stands in for Google Mobile Ads' AdView under its short name (not served here): an empty banner
// view; a = loadAd, which loads nothing.
package d.d.b.a.a;

import android.content.Context;

import com.google.android.gms.ads.AdView;

public class h extends AdView {

    public h(Context context) {
        super(context);
    }

    public void a(e_2 adRequest) {
        loadAd(adRequest);
    }
}
