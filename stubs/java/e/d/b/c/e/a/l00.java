// Stand-in for Google Mobile Ads' internal client that makes AdLoader builders (obfuscated name as the app calls it).
package e.d.b.c.e.a;

import android.content.Context;

public class l00 {
    public static e10 a(Context context, boolean remote, p00 call) { return new e10(); }
}
