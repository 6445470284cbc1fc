/*
 * Each activity creates its own instance, which RetrofitConfig receives together with the config.
 */
package crypto;

/** The app's codec for its hidden strings. No decoder is written here: decode hands its input back. */
public class TaskExecutor {

    public TaskExecutor(int mode, CodecSettings settings) {
    }

    public String decode(String value) {
        return value;
    }
}
