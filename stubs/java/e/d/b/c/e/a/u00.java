// Stand-in for Google Mobile Ads' internal client registry (obfuscated name as the app calls it).
package e.d.b.c.e.a;

public class u00 {
    public static l00 c() { return new l00(); }
}
