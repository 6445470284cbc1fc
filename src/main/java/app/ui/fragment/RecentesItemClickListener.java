/*
 * Turns a click in one of the history lists into its action. index says which list the listener
 * was attached to, and position picks the entry from the fragment's matching list.
 */
package app.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

/** 0: a live entry plays here; 1: a VOD entry opens in the external player. */
public final class RecentesItemClickListener implements AdapterView.OnItemClickListener {

    public final RecentesFragment fragment;
    public final int index;

    public RecentesItemClickListener(RecentesFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (index == 0) {
            // position must index recentesAoVivo, so the adapter must show that same list in the
            // same order.
            fragment.playChannel(fragment.recentesAoVivo.get(position));
        } else {
            fragment.openInExternalPlayer(fragment.recentesVod.get(position));
        }
    }
}
