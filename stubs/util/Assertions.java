package util;

/** Stand-in for the player library's assertions. */
public final class Assertions {

    /** Checks state. */
    public static void d(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
