// Stand-in for ExoPlayer 2.6's SimpleExoPlayer. No renderer is rebuilt: prepare
// opens the media source's data source and reads the media through to the end, as a renderer
// would take it, keeping the count and a SHA-256 digest of the bytes read.
package com.google.android.exoplayer2;

import android.util.Log;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SimpleExoPlayer {
    private DataSource dataSource;
    private boolean playWhenReady;
    private boolean released;
    private long position;
    private long bytesRead;
    private byte[] digest;

    public void prepare(ExtractorMediaSource mediaSource) {
        closeSource();
        released = false;
        position = 0;
        bytesRead = 0;
        MessageDigest sha;
        try {
            sha = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        dataSource = mediaSource.dataSourceFactory.createDataSource();
        byte[] buffer = new byte[8192];
        try {
            // Reads the whole media on the calling thread, where the real player loads on its own
            // thread.
            dataSource.open(new DataSpec(mediaSource.uri, 0));
            int n;
            while ((n = dataSource.read(buffer, 0, buffer.length)) != -1) {
                sha.update(buffer, 0, n);
                bytesRead += n;
            }
        } catch (IOException e) {
            Log.e("SimpleExoPlayer", "load error", e);
            mediaSource.loadError(e);
        }
        digest = sha.digest();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        // Nothing plays; the flag is only kept.
        this.playWhenReady = playWhenReady;
    }

    public void seekTo(long positionMs) {
        // Only stored; the position never advances, unlike the real player during playback.
        position = positionMs;
    }

    public long getCurrentPosition() {
        return position;
    }

    /** Closes the source's data source. */
    public void release() {
        closeSource();
        released = true;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public boolean isReleased() {
        return released;
    }

    /** The number of media bytes the last prepare read. */
    public long getBytesRead() {
        return bytesRead;
    }

    /** SHA-256 of the media bytes the last prepare read (null before any prepare). */
    public byte[] getDigest() {
        return digest;
    }

    private void closeSource() {
        if (dataSource == null) {
            return;
        }
        try {
            dataSource.close();
        } catch (IOException e) {
            Log.e("SimpleExoPlayer", "close error", e);
        }
        dataSource = null;
    }
}
