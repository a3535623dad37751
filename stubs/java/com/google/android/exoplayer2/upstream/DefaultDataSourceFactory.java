// Stands in for ExoPlayer 2's DefaultDataSourceFactory.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter meter) {
    }

    // The stand-in player reads no data, so nothing asks for a source.
    public DataSource createDataSource() {
        // Null here; ExoPlayer returns a DefaultDataSource.
        return null;
    }
}
