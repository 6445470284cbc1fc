/*
 * Switches MainActivity between the user and settings screens when a tab is clicked. Index 0
 * selects the user tab and every other index selects settings. Each click builds a new fragment,
 * stores it on the activity and puts it in the frame layout in place of the current content.
 */
package app.callbacks;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mm.p2p.R;
import com.mm.p2p.activity.MainActivity;

import check.LoginStateCheck;

import fragment.SettingsFragment;
import fragment.UserFragment;

public final class TabClickListener implements View.OnClickListener {

    public final int tabIndex;
    public final MainActivity activity;

    public TabClickListener(MainActivity activity, int tabIndex) {
        this.tabIndex = tabIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (tabIndex) {
            case 0 -> {
                // Tab icons are swapped only when LoginStateCheck.check returns false; otherwise
                // the fragment still changes but the icons keep their previous state.
                if (!LoginStateCheck.check(activity)) {
                    activity.userTabIcon.setImageResource(R.drawable.user_on_bg);
                    activity.settingsTabIcon.setImageResource(R.drawable.setting_off_bg);
                }
                activity.userFragment = new UserFragment();
                FragmentManager fm = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.frameLayout, activity.userFragment);
                transaction.commit();
            }
            // This is default rather than case 1, so an index such as 2 or -1 also opens settings.
            default -> {
                if (!LoginStateCheck.check(activity)) {
                    activity.userTabIcon.setImageResource(R.drawable.user_off_bg);
                    activity.settingsTabIcon.setImageResource(R.drawable.setting_on_bg);
                }
                activity.settingsFragment = new SettingsFragment();
                FragmentManager fm = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.frameLayout, activity.settingsFragment);
                transaction.commit();
            }
        }
    }
}
