/*
 * True when the preferences return any saved InfoPlayer, whatever it contains.
 */
package check;

import com.mm.p2p.activity.MainActivity;

/** Whether an account is saved. */
public final class LoginStateCheck {

    public static boolean check(MainActivity activity) {
        return activity.preferences.getInfoPlayer() != null;
    }
}
