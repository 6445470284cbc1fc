/*
 * Checks the app record that Firebase delivers to MainActivity. When the record's decoded P2
 * equals the package name, it is saved as JSON under "key.info.app" and a new UserFragment is
 * shown in the frame layout. A mismatch, any exception while reading the record, or a cancelled
 * read closes the task instead.
 */
package app.callbacks;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.mm.p2p.R;
import com.mm.p2p.activity.MainActivity;
import com.mm.p2p.model.InfoApp;

import fragment.UserFragment;

public class MainInfoListener implements ValueEventListener {

    public final MainActivity activity;

    public MainInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        try {
            // A missing node gives null here; the getP2 call below then throws, and the catch
            // closes the task.
            InfoApp appInfo = snapshot.getValue(InfoApp.class);

            if (activity.codec.decode(appInfo.getP2()).equals(activity.getPackageName())) {
                Gson gson = new Gson();
                String jsonEmissora = gson.toJson(appInfo);
                activity.preferences.editor.putString("key.info.app", jsonEmissora).apply();
                FrameLayout fLayout = activity.findViewById(R.id.frameLayout);
                activity.userFragment = new UserFragment();
                FragmentManager fm = activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction =
                        fm.beginTransaction();
                // replace removes whatever fragment the frame held, so repeated data changes leave
                // only the newest UserFragment.
                transaction.replace(R.id.frameLayout, activity.userFragment);
                transaction.commit();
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
