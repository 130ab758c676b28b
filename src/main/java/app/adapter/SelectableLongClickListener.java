/*
 * Starts or extends a selection on a long press, and passes the press to the listener's
 * onItemLongClick only when no selection toggle took place.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SelectableLongClickListener implements View.OnLongClickListener {
    public final RecyclerAdapterBase.SelectableViewHolder holder;

    public SelectableLongClickListener(final RecyclerAdapterBase.SelectableViewHolder holder) { this.holder = holder; }

    @Override public boolean onLongClick(View v) {
        if (holder.adapter.listener == null || holder.getAdapterPosition() == RecyclerView.NO_POSITION)
            return false;

        boolean intercepted = false;
        // Start or extend the selection if the item allows it
        if (holder.isSelectable(holder.getAdapterPosition())) {
            // For example, with selectionLimit 0 and replaceOnFull off, any count is already at
            // the limit, so nothing toggles and onItemLongClick is called.
            if (holder.adapter.selectionLimit != -1 && holder.adapter.selectedItems.size() >= holder.adapter.selectionLimit) {
                if (holder.adapter.replaceOnFull) {
                    intercepted = true; // Skips the long-click callback
                    int pos = holder.getAdapterPosition();
                    holder.adapter.selectionMode = true; // Required for toggle to work
                    holder.toggleSelection(pos);
                }
            } else {
                intercepted = true; // Skips the long-click callback
                int pos = holder.getAdapterPosition();
                holder.adapter.selectionMode = true; // Required for toggle to work
                holder.toggleSelection(pos);
            }
        }
        if (holder.adapter.listener != null && !intercepted)
            holder.adapter.listener.onItemLongClick(v, holder.getAdapterPosition());
        // Any press past the first guard is reported as consumed, whether it toggled a row or
        // reached the listener.
        return true;
    }
}
