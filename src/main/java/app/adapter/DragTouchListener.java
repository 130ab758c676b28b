package app.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

public class DragTouchListener implements View.OnTouchListener {

    public final FieldAdapter.BaseFieldHolder holder;

    public DragTouchListener(FieldAdapter.BaseFieldHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) { // listen for the select icon click to make a field item draggable
            // when the reorder icon is selected the view can be dragged around
            ItemTouchHelper itemTouchHelper = holder.outerAdapter().itemTouchHelper;
            itemTouchHelper.startDrag(holder);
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
