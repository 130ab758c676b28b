// Stands in for Google Mobile Ads' initialisation-complete callback under its short name (not served
// here): marks the settings initialised and tells every waiting listener.
package d.d.b.a.e.a;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class kt {

    private final lt settings;

    public kt(lt settings) {
        this.settings = settings;
    }

    public void onInitialized() {
        List<OnInitializationCompleteListener> listeners;
        synchronized (settings.b) {
            settings.d_4 = false;
            settings.e = true;
            listeners = new ArrayList<>(settings.a_4);
            settings.a_4.clear();
        }
        InitializationStatus status = settings.c();
        for (OnInitializationCompleteListener listener : listeners) {
            listener.onInitializationComplete(status);
        }
    }
}
