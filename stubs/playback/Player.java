package playback;

/** Stand-in for the media player library's Player (see VideoPlayer); no media is decoded. */
public interface Player {

    /** Listener of the player: h is a playback state change (2 buffering, 3 ready), a0 an error. */
    interface Listener {
        default void h(boolean playWhenReady, int playbackState) {
        }

        default void a0(PlaybackException error) {
        }
    }
}
