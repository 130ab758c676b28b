// Stands in for Google Mobile Ads' InterstitialAd, which is not served here: a load reports at once
// that no ad is available (no fill); showing one shows nothing.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        // Called before load returns; the library calls back later.
        loadCallback.onAdFailedToLoad(new LoadAdError());
    }

    public void show(Activity activity) {
    }
}
