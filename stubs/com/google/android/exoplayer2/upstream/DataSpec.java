// Stand-in for ExoPlayer 2.6's upstream DataSpec: the Uri to read and the byte position to start at.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public class DataSpec {
    public final Uri uri;
    public final long position;

    public DataSpec(Uri uri, long position) {
        this.uri = uri;
        this.position = position;
    }
}
