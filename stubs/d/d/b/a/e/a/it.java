// Stands in for Google Mobile Ads' posted "initialisation complete" task under its short name (not
// served here): tells the listener the settings' status.
package d.d.b.a.e.a;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class it implements Runnable {

    private final lt settings;
    private final OnInitializationCompleteListener listener;

    public it(lt settings, OnInitializationCompleteListener listener) {
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete(settings.g);
    }
}
