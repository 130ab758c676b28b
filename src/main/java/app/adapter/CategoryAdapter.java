/*
 * Shows a list of Category rows with their names, where the edit and delete icons open dialogs for
 * that row. The rows come from ListAdapter's getCurrentList, and the DiffUtil callback passed to
 * the constructor compares old and new lists. Click handlers read the public listener field when
 * the tap happens, and they cast it to CategoryActionHost to get the activity for the dialogs.
 * Delete passes the row position on, while edit passes the Category object itself.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.passwordmanager.Activities.CategoryActionHost;
import com.velsato.passwordmanager.free.R;

import app.dialog.CategoryEditDialog;
import app.dialog.DeleteConfirmDialog;
import app.listeners.CategoryDeleteClickListener;
import app.listeners.CategoryEditSaveListener;
import app.model.Category;

/**
 * A RecyclerView Adapter for the Category management list.
 * <p>
 * Each row shows the category name with an edit button, which opens a {@link CategoryEditDialog},
 * and a delete button, which opens a {@link DeleteConfirmDialog}.
 * </p>
 */
public class CategoryAdapter
        extends ListAdapter<Category, RecyclerView.ViewHolder> {

    /**
     * Listener for category interactions.
     */
    public OnCategoryActionListener listener;

    /**
     * Declares no methods; a listener only works here if it also implements CategoryActionHost,
     * otherwise the cast in a click handler throws ClassCastException.
     */
    public interface OnCategoryActionListener
    {

    }

    /**
     * Creates a new adapter using the given {@link DiffUtil.ItemCallback} for a {@link Category} delta comparison.
     *
     * @param diffCallback The delta computer for RecyclerView.
     */
    public CategoryAdapter(@NonNull DiffUtil.ItemCallback<Category> diffCallback)
    {
        super(diffCallback);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder only creates CategoryViewHolder.
        CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
        Category category = getCurrentList().get(position);
        categoryHolder.nameText.setText(category.name);
    }


    /**
     * ViewHolder representing a single {@link Category} item.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public ImageView deleteButton;
        public ImageView editButton;

        public CategoryViewHolder(@NonNull View itemView)
        {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            deleteButton = itemView.findViewById(R.id.iv_delete);
            deleteButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // NO_POSITION means the row is being removed or has not been laid out again
                    // yet; taps then, or with no listener set, do nothing.
                    if (outerAdapter().listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                    {
                        OnCategoryActionListener listener = outerAdapter().listener;
                        int position = getAdapterPosition();
                        CategoryActionHost host = (CategoryActionHost) listener;
                        DeleteConfirmDialog dialog = new DeleteConfirmDialog(host.getActivity());
                        // Only the index is passed, so the confirm listener looks up the Category
                        // by position when the user confirms.
                        dialog.listener = new CategoryDeleteClickListener(host, position);
                        dialog.show();
                    }
                }
            });

            editButton = itemView.findViewById(R.id.iv_edit);
            editButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (outerAdapter().listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                    {
                        OnCategoryActionListener listener = outerAdapter().listener;
                        int position = getAdapterPosition();
                        // Fetched now and captured, so the dialog and its save listener keep this
                        // object even if a new list is submitted meanwhile.
                        Category category = outerAdapter().getCurrentList().get(position);
                        CategoryActionHost host = (CategoryActionHost) listener;
                        CategoryEditDialog dialog = new CategoryEditDialog(host.getActivity());
                        dialog.category = category;
                        dialog.listener = new CategoryEditSaveListener(host, category);
                        dialog.show();
                    }
                }
            });
        }


        /**
         * Lets the anonymous click listeners reach the enclosing adapter's listener and list when
         * a tap happens.
         */
        final CategoryAdapter outerAdapter()
        {
            return CategoryAdapter.this;
        }

    }

}
