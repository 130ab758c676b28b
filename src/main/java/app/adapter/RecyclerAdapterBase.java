/*
 * Keeps a list of items and a selection over them for a RecyclerView, recording selected positions
 * and the matching items side by side. select and deselect update both lists, notify the
 * ItemClickListener and refresh the row with a payload, which routes the rebind to updateItemState
 * so only the highlight changes. Subclasses supply the row layout and binding, and their holders
 * extend SelectableViewHolder, whose click listeners drive the selection.
 */
package app.adapter;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.passwordmanager.free.R;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdapterBase<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<T> items;
    public boolean selectionMode = false;
    /**
     * Parallel to selectedItems: entries are appended in selection order, so index 0 is the oldest
     * selection.
     */
    public final List<Integer> selectedPositions;
    public final List<T> selectedItems;
    // -1 means no limit
    public int selectionLimit = -1;
    public boolean clickOpensItem = true;
    /**
     * When the limit is reached, toggling a new row drops the oldest selection first instead of
     * being refused.
     */
    public boolean replaceOnFull = false;
    public ItemClickListener listener;

    // Constructor

    public RecyclerAdapterBase(List<T> items) {
        this.items = items;
        this.selectedPositions = new ArrayList<>();
        this.selectedItems = new ArrayList<>();
    }

    // Adapter overrides

    @Override public int getItemCount() {
        if (items == null)
            return 0;
        return items.size();
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // A non-empty payload comes from the notifyItemRangeChanged calls below, which pass 1, so
        // only the highlight is refreshed; without payloads the subclass does a full bind.
        if (!payloads.isEmpty())
            updateItemState(holder, position);
        else
            onBindViewHolder(holder, position);
    }

    @Override public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    // Selection state

    public void resetBackground(RecyclerView.ViewHolder holder, int pos, boolean isSelected){
        final SelectableViewHolder h = (SelectableViewHolder) holder;
        h.clickTarget.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(h.clickTarget.getContext(), R.color.white)));
    }
    public void highlightItem(RecyclerView.ViewHolder holder, int pos, boolean isSelected){
        final SelectableViewHolder h = (SelectableViewHolder) holder;
        h.clickTarget.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(h.clickTarget.getContext(), R.color.colorPrimaryLight)));
    }

    public final void updateItemState(RecyclerView.ViewHolder holder, int pos) {
        if (selectedPositions.contains(pos))
            highlightItem(holder, pos, true);
        else
            resetBackground(holder, pos, false);
    }

    public void select(int position) {
        if (position >= 0 && position < items.size()) {
            // With a limit of 2 and two items already selected, the call returns with no change
            // and no callback.
            if (selectionLimit != -1 && selectedItems.size() >= selectionLimit)
                return;
            selectionMode = true;
            selectedPositions.add(position);
            selectedItems.add(items.get(position));
            if (listener != null)
                listener.onItemSelected(position);
            notifyItemRangeChanged(position, 1, 1);
        }
    }

    public void deselect(int position) {
        if (position >= 0 && position < items.size()) {
            selectedItems.remove(items.get(position));
            // The Integer cast picks remove(Object), removing the stored value rather than the
            // element at that index.
            selectedPositions.remove((Integer) position);
            // Removing the last selection ends selection mode.
            if (selectedItems.size() == 0)
                selectionMode = false;
            if (listener != null)
                listener.onItemDeselected(position);
            notifyItemRangeChanged(position, 1, 1);
        }
    }

    public abstract class SelectableViewHolder extends RecyclerView.ViewHolder{
        // Outer adapter, used by the click listeners
        final RecyclerAdapterBase<T> adapter = RecyclerAdapterBase.this;
        public View clickTarget;

        public SelectableViewHolder(View itemView, View clickTarget){
            super(itemView);
            // Defaults to the row view, so a null target keeps itemView without attaching any
            // listener.
            this.clickTarget = itemView;

            if (clickTarget == null)
                return;

            this.clickTarget = clickTarget;
            // Listen to clicks
            this.clickTarget.setOnClickListener(new SelectableClickListener(this));
            this.clickTarget.setOnLongClickListener(new SelectableLongClickListener(this));
        }

        public void toggleSelection(int pos) {
            // Only allowed in selection mode
            if (!selectionMode)
                return;

            if (selectedPositions.contains(pos))
                deselect(pos);
            else if (selectionLimit != -1 && selectedItems.size() >= selectionLimit) {
                if (replaceOnFull) {
                    deselect(selectedPositions.get(0));
                    select(pos);
                }
            }
            else
                select(pos);
            // Refreshes the tapped row's highlight even when nothing changed.
            RecyclerAdapterBase.this.notifyItemRangeChanged(pos, 1, 1);
        }

        // Abstract methods
        public abstract boolean isSelectable(int position);
    }

    public interface ItemClickListener {
        void onItemClick(View v, int pos);
        void onItemLongClick(View v, int pos);
        void onItemSelected(int pos);
        void onItemDeselected(int pos);
    }
}
