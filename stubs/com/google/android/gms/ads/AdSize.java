// Stands in for Google Mobile Ads' AdSize, which is not served here: h is the 320x50 banner size.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize h = new AdSize(320, 50);

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
