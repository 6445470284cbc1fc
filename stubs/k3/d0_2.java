package k3;

import android.net.Uri;

/** Stand-in for the player library's progressive media source: the URI to play. */
public class d0_2 {

    public final Uri uri;

    public d0_2(Uri uri) {
        this.uri = uri;
    }

    /** Its factory. */
    public static class b_2 {

        public b_2(g4.r_2 dataSourceFactory, o2.g_2 extractorsFactory) {
        }

        /** The media source for uri. */
        public d0_2 h(Uri uri) {
            return new d0_2(uri);
        }
    }
}
