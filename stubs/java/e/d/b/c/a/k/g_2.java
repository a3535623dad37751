// Stand-in for Google Mobile Ads' UnifiedNativeAd and its loaded listener a_2 (obfuscated names as the app calls them).
package e.d.b.c.a.k;

public abstract class g_2 {
    public abstract String a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract Double e();

    public abstract String f();

    public abstract void g();

    public interface a_2 {
        void a(g_2 ad);
    }
}
