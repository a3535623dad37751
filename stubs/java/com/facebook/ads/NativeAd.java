// Stand-in for Facebook Audience Network's NativeAd; never fills, so its asset getters are never reached.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    public NativeAd(Context context, String placementId) {}

    public LoadConfig buildLoadAdConfig() { return new LoadConfig(this); }

    public void loadAd(LoadConfig config) { config.failLater(); }

    public void unregisterView() {}

    /**
     * These return null; the SDK returns the loaded ad's texts.
     */
    public String getAdvertiserName() { return null; }

    public String getAdBodyText() { return null; }

    public String getAdSocialContext() { return null; }

    public boolean hasCallToAction() { return false; }

    public String getAdCallToAction() { return null; }

    public String getSponsoredTranslation() { return null; }

    public void registerViewForInteraction(View view, MediaView media, MediaView icon, List<View> clickable) {}
}
