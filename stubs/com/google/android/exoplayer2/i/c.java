// Stand-in for ExoPlayer 2.6's DefaultTrackSelector (called as `i.c`): no tracks are selected.
package com.google.android.exoplayer2.i;

import com.google.android.exoplayer2.i.a.a_2;

public class c {

    public c(a_2 trackSelectionFactory) {
    }
}
