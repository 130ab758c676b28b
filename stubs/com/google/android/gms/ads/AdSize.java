// Stands in for Google Mobile Ads' AdSize, which is not served here: BANNER names the 320x50 banner size,
// which the empty banner does not use.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();
}
