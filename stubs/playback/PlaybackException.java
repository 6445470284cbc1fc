package playback;

/** Stand-in for the player library's playback error; k is its code. */
public class PlaybackException extends Exception {

    public final int k;

    public PlaybackException(int errorCode) {
        super("playback error " + errorCode);
        k = errorCode;
    }

    /** The code's name. */
    public String b() {
        return "ERROR_CODE_" + k;
    }
}
