// Stand-in for Google Mobile Ads (not served from Maven Central): no network, no real ads.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size in dp. The adaptive banner is as wide as asked and 50 dp high. */
public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
    public int getHeight() {
        return height;
    }
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
