// Stand-in for Facebook Audience Network's InterstitialAd; never fills.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {}

    public LoadConfig buildLoadAdConfig() { return new LoadConfig(this); }

    public void loadAd(LoadConfig config) { config.failLater(); }

    /**
     * Always false, unlike the SDK after loading.
     */
    public boolean isAdLoaded() { return false; }

    public void show() {}
}
