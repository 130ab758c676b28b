// Stands in for Google Mobile Ads' LoadAdError, which is not served here: handed over when no ad was
// loaded.
package com.google.android.gms.ads;

public class LoadAdError {
}
