// Stand-in for Google Mobile Ads' NativeAdOptions and its Builder a_2 (obfuscated names as the app calls them).
package e.d.b.c.a.k;

import e.d.b.c.a.i_2;

public class b_2 {
    public static class a_2 {
        public i_2 d;

        public b_2 a() { return new b_2(); }
    }
}
