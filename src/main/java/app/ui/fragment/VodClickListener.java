/*
 * One listener class serves many buttons, and each instance is told by index which button it is
 * on. The switch maps that index to typing, searching, switching tabs or opening the keypad.
 */
package app.ui.fragment;

import android.view.View;

/** Clicks of the VOD screen: 0 and 1 type "8" and "9", 2..8 type A..G, 9 searches, 10 and 11 pick the tab, 12 opens the keypad. */
public final class VodClickListener implements View.OnClickListener {

    public final VodFragment fragment;
    public final int index;

    public VodClickListener(VodFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0 -> fragment.searchField.append("8");
            case 1 -> fragment.searchField.append("9");
            case 9 -> fragment.applySearch();
            case 10 -> {
                // favoritesOnly records the chosen tab, the underlines mark it, and the adapter
                // refills from the full stored lists; case 11 does the same for favourites.
                fragment.favoritesOnly = false;
                fragment.resultsUnderline.setVisibility(View.VISIBLE);
                fragment.favoritesUnderline.setVisibility(View.INVISIBLE);
                fragment.vodAdapter.showAll();
            }
            case 11 -> {
                fragment.favoritesOnly = true;
                fragment.resultsUnderline.setVisibility(View.INVISIBLE);
                fragment.favoritesUnderline.setVisibility(View.VISIBLE);
                fragment.vodAdapter.showFavorites();
            }
            case 12 -> {
                // Shows the keypad and sets searchEnabled so the fragment knows typing has begun.
                fragment.keypadLayout.setVisibility(View.VISIBLE);
                fragment.searchEnabled = true;
            }
            // The letter is 'A' + index - 2: index 2 gives 'A', 5 gives 'D' and 8 gives 'G'. Any
            // index above 12 also lands here and types a later letter.
            default -> fragment.searchField.append(String.valueOf((char) ('A' + index - 2)));
        }
    }
}
