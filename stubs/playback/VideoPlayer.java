package playback;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the media player library's player: it decodes nothing. prepare (e) posts to the main
 * looper "buffering" (2) then "ready" (3) to the listeners added by then, unless released.
 */
public class VideoPlayer implements Player {

    public final List<Player.Listener> listeners = new ArrayList<>();
    public final Sources d = new Sources();
    public MediaItem mediaItem;
    public boolean playWhenReady;
    public boolean released;

    public VideoPlayer(PlayerBuilder builder) {
    }

    /** Sets the media item. */
    public void d0(MediaItem item) {
        mediaItem = item;
    }

    /** Prepares. */
    public void e() {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> report(2));
        main.post(() -> report(3));
    }

    /** Sets play when ready. */
    public void h(boolean play) {
        playWhenReady = play;
    }

    /** Adds a listener. */
    public void y(Player.Listener listener) {
        listeners.add(listener);
    }

    /** Releases. */
    public void n0() {
        released = true;
    }

    /** Checks the calling thread; the stand-in has none to check. */
    public void p0() {
    }

    private void report(int state) {
        if (!released) {
            for (Player.Listener listener : new ArrayList<>(listeners)) {
                listener.h(playWhenReady, state);
            }
        }
    }

    /** The media sources set on the player (the progressive fallback). */
    public static class Sources {
        public List<?> sources;

        public void q0(List<?> mediaSources, boolean resetPosition) {
            sources = mediaSources;
        }
    }
}
