// Stand-in for Google Mobile Ads' internal wrapper of the native-ad loaded listener (obfuscated name as the app calls it).
package e.d.b.c.e.a;

import e.d.b.c.a.k.g_2;

public class h80 {
    public h80(g_2.a_2 listener) {}
}
