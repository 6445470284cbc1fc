package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

/** Stand-in for the player library's utilities. */
public final class Util {

    /** The user agent for applicationName. */
    public static String getUserAgent(Context context, String applicationName) {
        // Leaves out the app version and library tag.
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
