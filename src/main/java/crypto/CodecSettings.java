/*
 * Passed to TaskExecutor; every activity creates it with 3.
 */
package crypto;

/** Settings of the app's codec (see TaskExecutor). */
public class CodecSettings {

    public CodecSettings(int rounds) {
    }
}
