/*
 * Builds a new dialog on every click from R.array.opcoes_vod. The option chosen plays the entry
 * here, opens it in the external player or toggles it as a favourite.
 */
package app.ui.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.mm.p2p.R;
import com.mm.p2p.model.ModelVod;

/** A grid item opens the dialog: play here, external player, favourite. */
public final class VodItemClickListener implements AdapterView.OnItemClickListener {

    public final VodFragment fragment;
    public final int index;

    public VodItemClickListener(VodFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ModelVod vod = fragment.vodAdapter.getItem(position);
        // The dialog is stored on the fragment and replaces any earlier one.
        fragment.alertDialog = new AlertDialog.Builder(fragment.requireContext())
                .setTitle(vod.getName())
                .setItems(R.array.opcoes_vod, (dialog, which) -> {
                    switch (which) {
                        case 0 -> fragment.playVod(vod);
                        case 1 -> fragment.openExternalPlayer(vod);
                        // Any option after the second toggles the favourite, not only the third;
                        // position is passed so the fragment can find the grid slot.
                        default -> fragment.toggleFavorite(vod, position);
                    }
                })
                .create();
        fragment.alertDialog.show();
    }
}
