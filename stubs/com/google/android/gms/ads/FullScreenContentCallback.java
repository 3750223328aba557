// Stand-in for Google Mobile Ads (not served from Maven Central): no network, no real ads.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
    public void onAdShowedFullScreenContent() {
    }
}
