package app.core;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Told when the ads SDK has initialised. Nothing waits for it: the banner and the interstitial are
 * requested either way.
 */
public class InitializationListener implements OnInitializationCompleteListener {

    /**
     * Nothing is recorded; the status is not read.
     */
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
