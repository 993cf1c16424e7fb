// Stand-in for ExoPlayer 2.6's ExtractorMediaSource: the media's Uri and the data
// source factory that the stand-in player reads it through.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public class ExtractorMediaSource {
    public final Uri uri;
    public final DataSource.Factory dataSourceFactory;
    private final Handler eventHandler;
    private final EventListener eventListener;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, DefaultExtractorsFactory extractorsFactory,
            Handler eventHandler, EventListener eventListener) {
        // The extractors factory is ignored.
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
