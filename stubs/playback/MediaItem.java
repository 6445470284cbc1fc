package playback;

/** Stand-in for the player library's media item: the URI to play. */
public class MediaItem {

    /**
     * Kept as the string, not a parsed Uri.
     */
    public final String uri;

    private MediaItem(String uri) {
        this.uri = uri;
    }

    /** The item for uri. */
    public static MediaItem fromUri(String uri) {
        return new MediaItem(uri);
    }
}
