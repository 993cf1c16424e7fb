// Stand-in for ExoPlayer 2.6's DefaultExtractorsFactory (called as `d.c_2`): the stand-in extracts nothing.
package com.google.android.exoplayer2.d;

public class c_2 {
}
