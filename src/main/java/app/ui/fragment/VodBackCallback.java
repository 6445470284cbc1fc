/*
 * Back handler of the VOD screen. It reads and resets the fragment's player and screen flags
 * directly.
 */
package app.ui.fragment;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

/** Back while playing releases the player and brings the lists back. */
public final class VodBackCallback extends OnBackPressedCallback {

    public final VodFragment fragment;

    public VodBackCallback(VodFragment fragment, boolean enabled) {
        super(enabled);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        // With no player, the press is still consumed but nothing happens, because the callback
        // stays enabled.
        if (fragment.player != null) {
            fragment.player.release();
            fragment.player = null;
            fragment.retries = 0;
            // browsing is set true and wasPlaying false so the fragment is marked as showing the
            // lists again.
            fragment.browsing = true;
            fragment.wasPlaying = false;
            fragment.playerContainer.setVisibility(View.GONE);
            fragment.vodsLayout.setVisibility(View.VISIBLE);
            fragment.mostrarTelaInicial();
        }
    }
}
