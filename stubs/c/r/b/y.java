// Stands in for androidx.recyclerview.widget.ListAdapter under its short name: subclasses implement
// c = getItemViewType, d = onBindViewHolder, f = onCreateViewHolder; g = submitList, and d_4.f is the
// list currently shown (the differ's read-only current list).
package c.r.b;

import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import c.r.b.q.e_2;

import java.util.Collections;
import java.util.List;

public abstract class y<T, VH extends RecyclerView.ViewHolder> extends ListAdapter<T, VH> {

    public final Differ<T> d_4 = new Differ<>();

    public y(e_2<T> diffCallback) {
        super(diffCallback);
    }

    public int c(int position) {
        return super.getItemViewType(position);
    }

    public abstract void d(VH holder, int position);

    public abstract VH f(ViewGroup parent, int viewType);

    public void g(List<T> list) {
        submitList(list);
    }

    @Override
    public int getItemViewType(int position) {
        return c(position);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        d(holder, position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return f(parent, viewType);
    }

    @Override
    public void onCurrentListChanged(List<T> previousList, List<T> currentList) {
        d_4.f = currentList;
    }

    /** The list differ's current list under its short name. */
    public static class Differ<T> {
        public List<T> f = Collections.emptyList();
    }
}
