/*
 * Holds only an empty nested ActivityBase class.
 */
package util;

public class SessionHolder {

    public static class ActivityBase {
    }
}
