package playback;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the media player library's player: it decodes nothing. prepare posts to the main
 * looper "buffering" (2) then "ready" (3) to the listeners added by then, unless released.
 */
public class VideoPlayer implements Player {

    public final List<Player.Listener> listeners = new ArrayList<>();
    public final Sources sources = new Sources();
    public MediaItem mediaItem;
    public boolean playWhenReady;
    public boolean released;

    public VideoPlayer(PlayerBuilder builder) {
    }

    public void setMediaItem(MediaItem item) {
        mediaItem = item;
    }

    public void prepare() {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> report(2));
        main.post(() -> report(3));
    }

    /**
     * Sets the flag only; the library's player also notifies listeners.
     */
    public void setPlayWhenReady(boolean play) {
        playWhenReady = play;
    }

    public void addListener(Player.Listener listener) {
        listeners.add(listener);
    }

    /**
     * Only sets the flag; the library's player also frees its resources.
     */
    public void release() {
        released = true;
    }

    /** The stand-in has no thread to check. */
    public void verifyApplicationThread() {
    }

    private void report(int state) {
        if (!released) {
            for (Player.Listener listener : new ArrayList<>(listeners)) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        }
    }

    /** The media sources set on the player (the progressive fallback). */
    public static class Sources {
        public List<?> mediaSources;

        public void setMediaSources(List<?> mediaSources, boolean resetPosition) {
            this.mediaSources = mediaSources;
        }
    }
}
