package app.callbacks;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.mm.p2p.activity.LogadoActivity;
import com.mm.p2p.model.InfoApp;

/**
 * Checks the app record that a Firebase Realtime Database listener delivers to LogadoActivity, and
 * closes the whole task when the record does not match. A record whose decoded P2 equals the
 * package name is stored as JSON under "key.info.app". A non-empty P9 is decoded into the
 * logged-in player's password and saved. Any exception, including a null record or field, and any
 * cancelled read also end the task.
 */
public class AppInfoListener implements ValueEventListener {

    public final LogadoActivity activity;

    public AppInfoListener(LogadoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        try {
            InfoApp appInfo = snapshot.getValue(InfoApp.class);

            // finishAffinity does not return, so a P4 mismatch still falls through to the P2 check
            // below.
            if (!appInfo.getP4().equals("dnR3Zw==")) {
                activity.finishAffinity();
            }
            if (activity.codec.decode(appInfo.getP2()).equals(activity.getPackageName())) {
                Gson gson = new Gson();
                String jsonEmissora = gson.toJson(appInfo);
                activity.preferences.editor.putString("key.info.app", jsonEmissora).apply();

                if (!appInfo.getP9().isEmpty()) {
                    activity.player.getUser_info().setPassword(activity.codec.decode(appInfo.getP9()));
                    activity.preferences.savePlayer(activity.player);
                }
            } else {
                activity.finishAffinity();
            }
        } catch (Exception e) {
            activity.finishAffinity();
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        activity.finishAffinity();
    }
}
