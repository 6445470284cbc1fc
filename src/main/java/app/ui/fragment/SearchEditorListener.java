/*
 * Any editor action runs the fragment's search, whatever its actionId or event.
 */
package app.ui.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

/** The keyboard's action on the search field runs the search. */
public final class SearchEditorListener implements TextView.OnEditorActionListener {

    public final VodFragment fragment;

    public SearchEditorListener(VodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        fragment.applySearch();
        // Returning true consumes the action, so the keyboard's default handling does not also
        // run.
        return true;
    }
}
