// Stands in for androidx.recyclerview.widget.DividerItemDecoration under its short name.
package c.r.b;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

public class r extends DividerItemDecoration {

    public r(Context context, int orientation) {
        super(context, orientation);
    }
}
