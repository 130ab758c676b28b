// Stands in for androidx.recyclerview.widget.DiffUtil.ItemCallback under its short name.
package c.r.b.q;

import androidx.recyclerview.widget.DiffUtil;

public abstract class e_2<T> extends DiffUtil.ItemCallback<T> {
}
