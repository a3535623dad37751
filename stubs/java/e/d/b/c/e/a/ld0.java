// Stand-in for Google Mobile Ads' internal mediation adapter creator (obfuscated name as the app calls it).
package e.d.b.c.e.a;

public class ld0 {}
