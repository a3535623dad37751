// Stand-in for Google Mobile Ads' internal parcel of NativeAdOptions, as the app calls it.
package com.google.android.gms.internal.ads;

import e.d.b.c.a.k.b_2;

public class zzpl {
    public zzpl(b_2 options) {}
}
