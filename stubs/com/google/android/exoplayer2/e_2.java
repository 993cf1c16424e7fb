// Stand-in for ExoPlayer 2.6's DefaultLoadControl (called as `e_2`): the stand-in player buffers nothing.
package com.google.android.exoplayer2;

public class e_2 {
}
