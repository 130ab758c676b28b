package app.core;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Result of an interstitial load: a loaded ad is shown on the AdManager's activity and the "IAC"
 * count starts again at 8; a failure leaves the count at 0, so the next start tries again. The
 * listener is told either way.
 */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final AdManager adManager;
    public final AdManager.AdRequestListener listener;

    public InterstitialLoadCallback(AdManager adManager, AdManager.AdRequestListener listener) {
        this.adManager = adManager;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // The ad is shown first, then the count is written.
        interstitialAd.show(adManager.activity);
        new AppSettings(adManager.activity).adPreferences.edit().putInt("IAC", 8).apply();
        // listener must not be null: it is called without a check.
        listener.onAdLoaded(interstitialAd);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // loadAdError is not passed on; the listener only learns that the load failed.
        listener.onAdFailedToLoad();
    }
}
