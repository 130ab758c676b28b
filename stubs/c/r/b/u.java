// Stands in for androidx.recyclerview.widget.ItemTouchHelper under its short name.
package c.r.b;

import androidx.recyclerview.widget.ItemTouchHelper;

public class u extends ItemTouchHelper {

    public u(ItemTouchHelper.Callback callback) {
        super(callback);
    }
}
