// Stand-in for Google Mobile Ads' AdLoader (obfuscated name as the app calls it); never fills.
package e.d.b.c.a;

import android.content.Context;

import e.d.b.c.e.a.e10;

public class b_2 {
    private final e10 builder;

    public b_2(Context context, e10 builder) { this.builder = builder; }

    public void a(c_2 request) {
        // Always fails; the real loader fetches.
        Fail.later(() -> builder.listener == null ? null : builder.listener.a);
    }
}
