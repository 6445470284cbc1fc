package playback;

import android.content.Context;

/** Stand-in for the player library's builder; r is set once it has built a player. */
public class PlayerBuilder {

    public boolean r;

    public PlayerBuilder(Context context) {
    }
}
