// Stand-in for Google Mobile Ads' AdSize (obfuscated name as the app calls it); j is the smart banner.
package e.d.b.c.a;

public class d_2 {
    public static final d_2 j = new d_2();
}
