package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Stand-in for the player library's data source factory; it fetches nothing. */
public class DefaultDataSourceFactory {

    public final String userAgent;

    /**
     * Context is ignored, unlike the library's.
     */
    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }
}
