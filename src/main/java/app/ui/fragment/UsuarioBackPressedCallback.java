/*
 * Back on the account screen replaces the container with a new VodFragment. When enabled is false,
 * the dispatcher passes the press to other handlers.
 */
package app.ui.fragment;

import androidx.activity.OnBackPressedCallback;

import com.mm.p2p.activity.LogadoActivity;

/** Back returns to the VOD screen. */
public final class UsuarioBackPressedCallback extends OnBackPressedCallback {

    public final UsuarioFragment fragment;

    public UsuarioBackPressedCallback(UsuarioFragment fragment, boolean enabled) {
        super(enabled);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        LogadoActivity.show(fragment.requireActivity(), new VodFragment());
    }
}
