// Stand-in for Google Mobile Ads' banner AdView: a plain view; never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import e.d.b.c.a.Fail;
import e.d.b.c.a.a_2;
import e.d.b.c.a.c_2;
import e.d.b.c.a.d_2;

public class AdView extends FrameLayout {
    private a_2 listener;

    public AdView(Context context) { super(context); }

    public void setAdSize(d_2 size) {}

    public void setAdUnitId(String id) {}

    /**
     * Always fails (code 3); real loadAd fetches an ad.
     */
    public void a(c_2 request) { Fail.later(() -> listener); }

    public void setAdListener(a_2 listener) { this.listener = listener; }
}
