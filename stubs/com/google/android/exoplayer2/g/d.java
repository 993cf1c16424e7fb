// Stand-in for ExoPlayer 2.6's ExtractorMediaSource (called as `g.d`): the media's Uri and the data
// source factory that the stand-in player reads it through.
package com.google.android.exoplayer2.g;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.d.c_2;
import com.google.android.exoplayer2.j.DataSource;

import java.io.IOException;

public class d {
    public final Uri uri;
    public final DataSource.Factory dataSourceFactory;
    private final Handler eventHandler;
    private final EventListener eventListener;

    public d(Uri uri, DataSource.Factory dataSourceFactory, c_2 extractorsFactory, Handler eventHandler,
             EventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    /** Tells the listener, on its handler when one was given, that loading failed. */
    public void loadError(final IOException error) {
        if (eventListener == null) {
            return;
        }
        Runnable tell = new Runnable() {
            @Override
            public void run() {
                eventListener.onLoadError(error);
            }
        };
        if (eventHandler != null) {
            eventHandler.post(tell);
        } else {
            tell.run();
        }
    }

    public interface EventListener {
        void onLoadError(IOException error);
    }
}
