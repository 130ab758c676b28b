package app.core;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemAdapter;

/**
 * Touch helper callback for reordering: rows are dragged up or down (started from their handle,
 * not by a long press) and each step moves the item in the adapter; swiping is off.
 */
public class ItemClearCallback extends ItemTouchHelper.Callback {

    public final ItemAdapter adapter;

    public ItemClearCallback(ItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // No swipe directions, so onSwiped is never called.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Drags start only through startDrag from the row's handle.
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Every step over a neighbour calls this; a long drag moves one place at a time.
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // true tells the helper the move happened, so it keeps tracking from the new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
