/*
 * Keeps the remote config and the saved player account as Gson JSON strings in the private
 * SharedPreferences file app_config, and names the Persistence keys for the channel, vod and
 * series lists. One Editor is made in the constructor and reused by every write: here, in
 * SessionStore and by callers through the public field. Writes here go out with apply.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mm.p2p.model.InfoApp;
import com.mm.p2p.model.InfoPlayer;

/** The app's settings, the remote config and the saved account, in one SharedPreferences file. */
public class AppConfigStore {

    static final String PLAYER_KEY = "key.info.player";

    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public AppConfigStore(Context context) {
        prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Returns null when nothing is stored, since Gson's fromJson yields null for a null string;
     * the same holds for getInfoPlayer.
     */
    public InfoApp getInfoApp() {
        return new Gson().fromJson(prefs.getString("key.info.app", null), InfoApp.class);
    }

    public InfoPlayer getInfoPlayer() {
        return new Gson().fromJson(prefs.getString(PLAYER_KEY, null), InfoPlayer.class);
    }

    public void savePlayer(InfoPlayer player) {
        editor.putString(PLAYER_KEY, new Gson().toJson(player)).apply();
    }

    // Keys of the lists kept with Persistence
    public String channelsKey() {
        return "key.canais";
    }

    public String vodKey() {
        return "key.vods";
    }

    public String seriesKey() {
        return "key.series";
    }
}
