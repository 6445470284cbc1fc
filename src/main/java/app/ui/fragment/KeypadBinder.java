/*
 * Wires one keypad key to a SearchKeyListener. The key view is stored on the listener because its
 * default case appends that key's label.
 */
package app.ui.fragment;

import android.widget.TextView;

public final class KeypadBinder {

    /** Makes key type its own text into the search field. */
    public static void bind(VodFragment fragment, int index, TextView key) {
        SearchKeyListener listener = new SearchKeyListener(fragment, index);
        listener.key = key;
        key.setOnClickListener(listener);
    }
}
