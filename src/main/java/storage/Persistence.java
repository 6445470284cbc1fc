/*
 * Maps a key to a UTF-8 text file of that name in the directory set by init, so exists, read and
 * write all resolve the same File. IO failures come out as UncheckedIOException.
 */
package storage;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Key to text, kept in files under the app's files folder, which the screens hand it when they start. */
public final class Persistence {

    /**
     * Set by init and shared by all calls; init must run first, as Behind.store does, or keys
     * resolve without this directory.
     */
    private static File dir;

    public static void init(Context context) {
        dir = context.getFilesDir();
    }

    public static boolean exists(String key) {
        return new File(dir, key).isFile();
    }

    public static String read(String key) {
        try {
            return new String(Files.readAllBytes(new File(dir, key).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Reading a missing key ends here, so callers that may find no file check exists
            // first.
            throw new UncheckedIOException(e);
        }
    }

    public static void write(String key, String text) {
        try {
            Files.write(new File(dir, key).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
