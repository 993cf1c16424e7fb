// Stand-in for ExoPlayer 2.6's ExoPlayerFactory (called as `j_2`): builds the stand-in player.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.i.c;

public class j_2 {

    public static af a(Context context, c trackSelector) {
        return new af();
    }
}
