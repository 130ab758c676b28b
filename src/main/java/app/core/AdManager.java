package app.core;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Ads of one screen: loads the banner and keeps the interstitial once one has loaded.
 */
public class AdManager {

    /** The loaded interstitial, or null while none has loaded. */
    public InterstitialAd interstitialAd;

    /**
     * Told how an interstitial load ended; both default to doing nothing.
     */
    public interface AdRequestListener {
        default void onAdLoaded(InterstitialAd interstitialAd) {
        }

        default void onAdFailedToLoad() {
        }
    }

    /** Requests an ad for the banner. */
    public void showAd(BaseAdView adView) {
        adView.loadAd(new AdRequest(new AdRequest.Builder()));
    }
}
