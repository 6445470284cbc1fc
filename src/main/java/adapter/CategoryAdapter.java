/*
 * Supplies the text for each slot of the toolbar row: ToolbarAdapter binds position by position,
 * and this subclass reads the category's name.
 */
package adapter;

import android.content.Context;

import com.mm.p2p.model.ModelCategoriaVod;

import java.util.List;

/** The VOD category row: one name per category. */
public class CategoryAdapter extends ToolbarAdapter {

    public CategoryAdapter(Context context, List<ModelCategoriaVod> categories, Listener listener) {
        super(categories, listener);
    }

    @Override
    public String name(int position) {
        // The cast holds because the constructor only accepts a list of ModelCategoriaVod.
        return ((ModelCategoriaVod) items.get(position)).getCategory_name();
    }
}
