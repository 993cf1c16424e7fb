// Stand-in for ExoPlayer 2.6's ExoPlayerFactory: builds the stand-in player.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class ExoPlayerFactory {

    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector) {
        // Ignores the context and track selector.
        return new SimpleExoPlayer();
    }
}
