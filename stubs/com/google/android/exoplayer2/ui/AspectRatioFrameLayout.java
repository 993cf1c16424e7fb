// Stand-in for ExoPlayer 2.6's AspectRatioFrameLayout: only its resize mode constant is used.
package com.google.android.exoplayer2.ui;

public class AspectRatioFrameLayout {
    public static final int RESIZE_MODE_FIT = 0;
}
