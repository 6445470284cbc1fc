package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/** Stand-in for the player library's progressive media source: the URI to play. */
public class ProgressiveMediaSource {

    public final Uri uri;

    public ProgressiveMediaSource(Uri uri) {
        this.uri = uri;
    }

    public static class Factory {

        /**
         * Both arguments are ignored; the library uses them to load media.
         */
        public Factory(DefaultDataSourceFactory dataSourceFactory, DefaultExtractorsFactory extractorsFactory) {
        }

        /** The media source for uri. */
        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return new ProgressiveMediaSource(uri);
        }
    }
}
