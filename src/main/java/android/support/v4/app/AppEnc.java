/*
 * Callers get back exactly the string they pass, null included.
 */
package android.support.v4.app;

/** The app's helper for its hidden strings. No decoder is written here: d hands its input back. */
public final class AppEnc {

    public static String d(String value) {
        return value;
    }
}
