// Stand-in helper for the Google Mobile Ads stand-ins: reports "no fill" (code 3) later on the main thread.
package e.d.b.c.a;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public class Fail {
    /** The listener is read at delivery time, as the app attaches some only after the load call. */
    public static void later(Supplier<a_2> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            a_2 l = listener.get();
            if (l != null) l.c(3);
        });
    }
}
