// Stand-in for Google Mobile Ads' InterstitialAd (obfuscated name as the app calls it); never fills.
package e.d.b.c.a;

import android.content.Context;

public class f_2 {
    private a_2 listener;

    public f_2(Context context) {}

    public void d(String adUnitId) {}

    public void b(c_2 request) { Fail.later(() -> listener); }

    /**
     * False always; real is true once loaded.
     */
    public boolean a() { return false; }

    public void f() {}

    public void c(a_2 listener) { this.listener = listener; }
}
