package g4;

import android.content.Context;

/** Stand-in for the player library's data source factory; it fetches nothing. */
public class r_2 {

    public final String userAgent;

    public r_2(Context context, String userAgent) {
        this.userAgent = userAgent;
    }
}
