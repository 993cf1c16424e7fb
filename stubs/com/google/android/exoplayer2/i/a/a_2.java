// Stand-in for ExoPlayer 2.6's AdaptiveTrackSelection.Factory (called as `i.a.a_2`).
package com.google.android.exoplayer2.i.a;

import com.google.android.exoplayer2.j.k;

public class a_2 {

    public a_2(k bandwidthMeter) {
    }
}
