/*
 * Shows a list of Category names in the chooser item layout, one text row per entry, with the
 * whole row handed to the base adapter as its click target.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Category;

import com.velsato.passwordmanager.free.R;

import java.util.List;

public class CategoryListAdapter extends RecyclerAdapterBase<Category> {

    public CategoryListAdapter(List<Category> items) {
        super(items);
        selectionLimit = 0;
        // Together with the zero selection limit, a plain tap goes to the listener's onItemClick
        // instead of starting a selection.
        clickOpensItem = true;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Category item = items.get(position);
        ItemChooserViewHolder h = (ItemChooserViewHolder) holder;
        // Entries are read without a null check, so each item in the list must be non-null.
        h.nameText.setText(item.name);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_chooser_dialog, parent, false);
        return new ItemChooserViewHolder(v);
    }

    // Holders
    public class ItemChooserViewHolder extends SelectableViewHolder {
        public TextView nameText;

        public ItemChooserViewHolder(View v){
            super(v, v);
            nameText = v.findViewById(R.id.tv_name);
        }

        @Override public boolean isSelectable(int position) {
            return true;
        }
    }
}
