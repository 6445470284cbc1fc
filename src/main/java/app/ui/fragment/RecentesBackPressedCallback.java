/*
 * Back handler of the history screen. It reads and resets the fragment's player state directly.
 */
package app.ui.fragment;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.mm.p2p.activity.LogadoActivity;

/** Back while playing releases the player and brings the lists back; otherwise it returns to the VOD screen. */
public final class RecentesBackPressedCallback extends OnBackPressedCallback {

    public final RecentesFragment fragment;

    public RecentesBackPressedCallback(RecentesFragment fragment, boolean enabled) {
        super(enabled);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        if (fragment.player != null) {
            // The player is released before it is nulled so its resources are freed; the null then
            // sends the next back press to the else branch.
            fragment.player.release();
            fragment.player = null;
            // The retry count and the playing flag are reset so that the next playChannel starts
            // from zero.
            fragment.retries = 0;
            fragment.playing = false;
            fragment.progressBar.setVisibility(View.GONE);
            fragment.linearCanais.setVisibility(View.VISIBLE);
            fragment.mostrarTelaInicial();
        } else {
            // With nothing playing, back swaps a new VodFragment into the container instead of
            // leaving the activity.
            LogadoActivity.show(fragment.requireActivity(), new VodFragment());
        }
    }
}
