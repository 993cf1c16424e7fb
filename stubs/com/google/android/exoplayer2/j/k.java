// Stand-in for ExoPlayer 2.6's DefaultBandwidthMeter (called as `j.k`): measures nothing.
package com.google.android.exoplayer2.j;

public class k {
}
