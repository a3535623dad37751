// Stand-in for Facebook Audience Network's banner AdView: a plain view; never fills.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {
    public AdView(Context context, String placementId, AdSize size) { super(context); }

    public LoadConfig buildLoadAdConfig() { return new LoadConfig(this); }

    /**
     * Never loads; the SDK would request an ad.
     */
    public void loadAd(LoadConfig config) { config.failLater(); }
}
