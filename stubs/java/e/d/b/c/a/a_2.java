// Stand-in for Google Mobile Ads' AdListener (obfuscated name as the app calls it): f loaded, c(code) failed, b closed.
package e.d.b.c.a;

public abstract class a_2 {
    public void b() {}
    public void c(int code) {}
    public void f() {}
}
