// Stands in for ExoPlayer 2's Player: its listener interface and the ready state.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {
    int STATE_READY = 3;

    interface EventListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void n();

        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        void B(boolean isLoading);

        void g(int playbackState);

        void onPlayerError(ExoPlaybackException e);

        void k(int positionDiscontinuityReason);

        void onTimelineChanged(Timeline timeline, Object manifest, int reason);

        void d(boolean isReady);
    }
}
