/*
 * Routes a plain tap on a selectable row either to the adapter listener's onItemClick or into the
 * selection toggle.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SelectableClickListener implements View.OnClickListener {
    public final RecyclerAdapterBase.SelectableViewHolder holder;

    public SelectableClickListener(final RecyclerAdapterBase.SelectableViewHolder holder){
        this.holder = holder;
    }

    @Override public void onClick(View v) {
        // Simple click - handle navigation
        if (holder.adapter.listener == null || holder.getAdapterPosition() == RecyclerView.NO_POSITION)
            return;

        // Outside selection mode, clickOpensItem decides: true opens the item, false starts a
        // selection with this row.
        if (! holder.adapter.selectionMode) {
            // If selection mode not initiated
            if (holder.adapter.clickOpensItem)
                holder.adapter.listener.onItemClick(v, holder.getAdapterPosition());
            else {
                holder.adapter.selectionMode = true; // Required for toggle to work
                // A row that is not selectable still leaves selection mode switched on.
                if (holder.isSelectable(holder.getAdapterPosition()))
                    holder.toggleSelection(holder.getAdapterPosition());
            }
        }
        else if (holder.isSelectable(holder.getAdapterPosition()))
            holder.toggleSelection(holder.getAdapterPosition());
    }
}
