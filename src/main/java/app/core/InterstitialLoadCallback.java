package app.core;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Result of an interstitial load: a loaded ad is kept by the AdManager, a failure clears it; the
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
        adManager.interstitialAd = interstitialAd;
        listener.onAdLoaded(interstitialAd);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        adManager.interstitialAd = null;
        listener.onAdFailedToLoad();
    }
}
