// Stands in for ExoPlayer 2's DataSpec.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public class DataSpec {
    public final Uri uri;

    /**
     * Ignores all but uri.
     */
    public DataSpec(Uri uri, long absolutePosition, long position, long length, String key, int flags) {
        this.uri = uri;
    }
}
