// Stand-in for Facebook Audience Network's AdOptionsView (the AdChoices icon): a plain view.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAd ad, NativeAdLayout layout) { super(context); }
}
