// Stand-in for Google Play services' checks and logging helper (obfuscated name as the app calls it).
package d.v;

import android.util.Log;

public class b_2 {
    public static void j(Object o, String message) {
        if (o == null) throw new NullPointerException(message);
    }

    public static void w1(String message, Throwable t) { Log.w("Ads", message, t); }

    public static void y1(String message, Throwable t) { Log.e("Ads", message, t); }
}
