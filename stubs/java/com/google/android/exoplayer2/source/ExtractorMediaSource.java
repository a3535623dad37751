// Stands in for ExoPlayer 2's ExtractorMediaSource.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public class ExtractorMediaSource implements MediaSource {
    /**
     * Ignores the uri and opens no media.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory factory, DefaultExtractorsFactory extractors, Object handler, Object listener) {
    }
}
