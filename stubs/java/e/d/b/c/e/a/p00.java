// Stand-in for Google Mobile Ads' internal AdLoader builder request (obfuscated name as the app calls it).
package e.d.b.c.e.a;

import android.content.Context;

public class p00 {
    public p00(l00 client, Context context, String adUnitId, ld0 adapterCreator) {}
}
