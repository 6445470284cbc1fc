package app.callbacks;

import android.view.View;

import androidx.fragment.app.FragmentManager;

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
                MainActivity controller = activity;
                if (!LoginStateCheck.check(controller)) {
                    controller.userTabIcon.setImageResource(R.drawable.user_on_bg);
                    controller.settingsTabIcon.setImageResource(R.drawable.setting_off_bg);
                }
                controller.userFragment = new UserFragment();
                FragmentManager fm = controller.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction =
                        fm.beginTransaction();
                transaction.replace(R.id.frameLayout, controller.userFragment);
                transaction.commit();
            }
            default -> {
                MainActivity controller = activity;
                if (!LoginStateCheck.check(controller)) {
                    controller.userTabIcon.setImageResource(R.drawable.user_off_bg);
                    controller.settingsTabIcon.setImageResource(R.drawable.setting_on_bg);
                }
                controller.settingsFragment = new SettingsFragment();
                FragmentManager fm = controller.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction =
                        fm.beginTransaction();
                transaction.replace(R.id.frameLayout, controller.settingsFragment);
                transaction.commit();
            }
        }
    }
}
