/*
 * Declares no player methods, unlike the library's Player.
 */
package playback;

/** Stand-in for the media player library's Player (see VideoPlayer); no media is decoded. */
public interface Player {

    /** Listener of the player: playback states 2 (buffering) and 3 (ready), and errors. */
    interface Listener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPlayerError(PlaybackException error) {
        }
    }
}
