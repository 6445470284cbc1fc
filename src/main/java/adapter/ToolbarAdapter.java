/*
 * Gives a RecyclerView one TextView per item of any list. onCreateViewHolder builds a padded
 * TextView, and onBindViewHolder fills it with name(position), which subclasses override to choose
 * the text.
 */
package adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The toolbar row: one text per item. */
public class ToolbarAdapter extends RecyclerView.Adapter<ToolbarAdapter.Holder> {

    public interface Listener {
    }

    public final List<?> items;

    public ToolbarAdapter(List<?> items, Listener listener) {
        this.items = items;
    }

    public String name(int position) {
        // The default text is the item's toString, or "null" for a null item, because
        // String.valueOf is used.
        return String.valueOf(items.get(position));
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // Padding is in raw pixels: 24 on the left and right, 12 on the top and bottom.
        text.setPadding(24, 12, 24, 12);
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(name(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView view) {
            super(view);
        }
    }
}
