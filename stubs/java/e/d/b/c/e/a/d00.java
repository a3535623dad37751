// Stand-in for Google Mobile Ads' internal AdListener wrapper (obfuscated name as the app calls it).
package e.d.b.c.e.a;

import e.d.b.c.a.a_2;

public class d00 {
    public final a_2 a;

    public d00(a_2 listener) { a = listener; }
}
