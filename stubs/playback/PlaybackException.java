package playback;

/** Stand-in for the player library's playback error. */
public class PlaybackException extends Exception {

    public final int errorCode;

    public PlaybackException(int errorCode) {
        super("playback error " + errorCode);
        this.errorCode = errorCode;
    }

    public String getErrorCodeName() {
        // Gives the number, not the library's named code.
        return "ERROR_CODE_" + errorCode;
    }
}
