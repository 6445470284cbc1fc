/*
 * Adds clear(), which removes only the account key and keeps the stored app config.
 */
package storage;

import android.content.Context;

/** The saved account, which Disconnect clears. */
public class SessionStore extends AppConfigStore {

    public SessionStore(Context context) {
        super(context);
    }

    public void clear() {
        editor.remove(PLAYER_KEY).apply();
    }
}
