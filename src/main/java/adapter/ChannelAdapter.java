/*
 * Backs an AdapterView with watch-history entries. The widget asks getCount, then getView for each
 * visible position, and each view is a plain TextView showing the entry's name.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mm.p2p.model.ModelRecentes;

import java.util.List;

/** A history grid: one name per entry, itemWidth pixels wide. */
public class ChannelAdapter extends BaseAdapter {

    public final List<ModelRecentes> items;
    public final float itemWidth;

    public ChannelAdapter(List<ModelRecentes> items, float itemWidth) {
        this.items = items;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ModelRecentes getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id belongs to the slot, not the entry, and changes when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; any other convertView is ignored
        // and a new TextView is made.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // The cast truncates, so 120.7 gives a width of 120 pixels.
        text.setWidth((int) itemWidth);
        text.setText(items.get(position).getNome());
        return text;
    }
}
