package app.core;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Ads of one screen: loads the banner; an interstitial that has loaded is shown on its activity.
 */
public class AdManager {

    /** The screen the ads belong to. */
    public final Activity activity;

    /**
     * Interstitials that load are shown on this activity, so it has to be the screen showing the
     * ads.
     */
    public AdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Told how an interstitial load ended; both default to doing nothing.
     */
    public interface AdRequestListener {
        /**
         * Both hooks have defaults, so a listener overrides only the outcome it cares about.
         */
        default void onAdLoaded(InterstitialAd interstitialAd) {
        }

        default void onAdFailedToLoad() {
        }
    }

    /** Requests an ad for the banner. */
    public void showAd(BaseAdView adView) {
        // A plain request with no extras; each call starts a new load on the view.
        adView.loadAd(new AdRequest(new AdRequest.Builder()));
    }
}
