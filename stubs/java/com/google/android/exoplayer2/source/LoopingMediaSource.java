// Stands in for ExoPlayer 2's LoopingMediaSource.
package com.google.android.exoplayer2.source;

public class LoopingMediaSource implements MediaSource {
    public LoopingMediaSource(MediaSource source) {
    }
}
