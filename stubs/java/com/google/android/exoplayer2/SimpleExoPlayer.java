// Stands in for ExoPlayer 2's SimpleExoPlayer: decodes nothing; once prepared and playing it reports STATE_READY.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.util.ArrayList;

public class SimpleExoPlayer {
    final ArrayList<Player.EventListener> listeners = new ArrayList<>();
    boolean prepared, playWhenReady, released;

    public SimpleExoPlayer(DefaultRenderersFactory renderers, TrackSelector selector, DefaultLoadControl load, Object drm) {
    }

    public void prepare(MediaSource source, boolean resetPosition, boolean resetState) {
        prepared = true;
        report();
    }

    public void setPlayWhenReady(boolean play) {
        playWhenReady = play;
        report();
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Ignores the mode; ExoPlayer loops playback under REPEAT_MODE_ALL.
     */
    public void setRepeatMode(int repeatMode) {
    }

    public void release() {
        released = true;
    }

    /**
     * Reports STATE_READY with no media loaded; ExoPlayer waits for buffering.
     */
    void report() {
        if (!prepared || !playWhenReady) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!released)
                    for (Player.EventListener l : new ArrayList<>(listeners))
                        l.onPlayerStateChanged(true, Player.STATE_READY);
            }
        });
    }
}
