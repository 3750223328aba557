// Stand-in for Google Mobile Ads (not served from Maven Central): no network, no real ads.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
