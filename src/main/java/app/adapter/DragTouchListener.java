package app.adapter;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import c.r.b.u;

public class DragTouchListener implements View.OnTouchListener {

    public final FieldAdapter.BaseFieldHolder holder;

    public DragTouchListener(FieldAdapter.BaseFieldHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) { // listen for the select icon click to make a field item draggable
            // when the reorder icon is selected the view can be dragged around
            u itemTouchHelper = holder.outerAdapter().itemTouchHelper;
            // Drag starts only when the movement flags from m allow dragging, tested with the
            // 0xff0000 mask.
            if ((itemTouchHelper.m.d(itemTouchHelper.r, holder) & 0xff0000) == 0) {
                Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
            } else if (holder.a_4.getParent() != itemTouchHelper.r) {
                Log.e("ItemTouchHelper",
                        "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
            } else {
                // Any earlier velocity tracker is recycled before a new one is obtained, so only
                // one exists at a time.
                VelocityTracker tracker = itemTouchHelper.t;
                if (tracker != null) {
                    tracker.recycle();
                }
                itemTouchHelper.t = VelocityTracker.obtain();
                itemTouchHelper.i = 0.0F;
                itemTouchHelper.h = 0.0F;
                // Drag offsets are reset to zero before q is called with 2 so the drag starts from
                // the touch point.
                itemTouchHelper.q(holder, 2);
            }
            // The down event is always consumed, even when drag could not start, so no click
            // follows from it.
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // On release the click is forwarded so accessibility services still see a click for
            // this view.
            v.performClick();
        }
        return false;
    }

}
