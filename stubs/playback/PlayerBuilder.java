package playback;

import android.content.Context;

/** Stand-in for the player library's builder; buildCalled is set once it has built a player. */
public class PlayerBuilder {

    public boolean buildCalled;

    /**
     * No build() here, unlike the library.
     */
    public PlayerBuilder(Context context) {
    }
}
