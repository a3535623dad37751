// Stand-in for Google Mobile Ads' AdRequest and its Builder a_2 (obfuscated names as the app calls them).
package e.d.b.c.a;

public class c_2 {
    public static class a_2 {
        public c_2 a() { return new c_2(); }
    }
}
