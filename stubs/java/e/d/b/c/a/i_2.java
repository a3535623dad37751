// Stand-in for Google Mobile Ads' VideoOptions and its Builder a_2 (obfuscated names as the app calls them).
package e.d.b.c.a;

public class i_2 {
    public i_2(a_2 builder, Object unused) {}

    public static class a_2 {
        public boolean a;
    }
}
