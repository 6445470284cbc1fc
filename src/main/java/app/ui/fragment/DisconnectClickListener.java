/*
 * Logout handler: it empties the fragment's session store and marks the fragment logged out. It
 * then starts MainActivity and finishes the current activity, so back cannot return to the
 * logged-in screen.
 */
package app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mm.p2p.activity.MainActivity;

/** Clears the saved session, opens MainActivity and closes the logged-in screen. */
public final class DisconnectClickListener implements View.OnClickListener {

    public final UsuarioFragment fragment;

    public DisconnectClickListener(UsuarioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.sessionStore.clear();
        fragment.loggedOut = true;
        Activity activity = fragment.requireActivity();
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
