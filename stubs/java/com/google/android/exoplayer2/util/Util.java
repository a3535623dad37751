// Stands in for ExoPlayer 2's Util (getUserAgent).
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

public class Util {
    public static String getUserAgent(Context context, String name) {
        // Omits app and ExoPlayer versions.
        return name + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
