/*
 * Edits the search field's Editable in place, so changes show at once. No search runs until
 * applySearch is called.
 */
package app.ui.fragment;

import android.text.Editable;
import android.view.View;
import android.widget.TextView;

/** Keypad keys of the VOD screen: 0 is backspace, 11 clears, 22 types a space, any other types its key's text. */
public final class SearchKeyListener implements View.OnClickListener {

    public final VodFragment fragment;
    public final int index;
    /**
     * Set after construction by KeypadBinder; only the default case reads it.
     */
    public TextView key;

    public SearchKeyListener(VodFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Editable text = fragment.searchField.getText();
        switch (index) {
            case 0 -> {
                // The guard stops backspace on an empty field from deleting the range -1 to 0,
                // which would throw.
                if (text.length() > 0) {
                    text.delete(text.length() - 1, text.length());
                }
            }
            case 11 -> text.clear();
            case 22 -> text.append(' ');
            default -> text.append(key.getText());
        }
    }
}
