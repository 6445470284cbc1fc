/*
 * Holds its own ArrayList of ModelVod. ArrayAdapter draws each entry with simple_list_item_1 using
 * its toString, the name, and showAll and showFavorites swap the contents in place from the stored
 * lists.
 */
package adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.mm.p2p.model.ModelVod;

import java.util.ArrayList;
import java.util.List;

/** The VOD grid: a copy of the entries it is given, refilled from the stored lists. */
public class VodAdapter extends ArrayAdapter<ModelVod> {

    public final List<ModelVod> items;
    public final ModelVod modelVod;

    public VodAdapter(Context context, List<ModelVod> vods) {
        // Copying leaves the caller's list untouched when the show methods clear and refill this
        // one.
        this(context, new ArrayList<>(vods));
    }

    private VodAdapter(Context context, ArrayList<ModelVod> items) {
        super(context, android.R.layout.simple_list_item_1, items);
        this.items = items;
        this.modelVod = new ModelVod(context);
    }

    public void showFavorites() {
        // ArrayAdapter holds this same list, so clearing and refilling it and then notifying is
        // what redraws the grid.
        items.clear();
        items.addAll(modelVod.recuperarFavoritos());
        notifyDataSetChanged();
    }

    public void showAll() {
        items.clear();
        items.addAll(modelVod.recuperarListAll());
        notifyDataSetChanged();
    }
}
