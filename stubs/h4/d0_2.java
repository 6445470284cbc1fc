package h4;

import android.content.Context;
import android.os.Build;

/** Stand-in for the player library's utilities. */
public final class d0_2 {

    /** The user agent for applicationName. */
    public static String D(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
