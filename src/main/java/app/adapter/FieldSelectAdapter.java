package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.passwordmanager.free.R;

import app.model.Field;

import java.util.List;

/**
 * An adapter listing the {@link Field} types to choose from.
 * <p>
 * Each row shows the type's label and icon, with a checkbox that reflects
 * whether the row is selected.
 * </p>
 */
public class FieldSelectAdapter
        extends RecyclerAdapterBase<Field>
{

    public FieldSelectAdapter(List<Field> types)
    {
        super(types);

        // Selection options are set after the base constructor so they replace its defaults.
        // One single choice: a tap selects a row, replacing the one selected before.
        selectionLimit = 1;
        clickOpensItem = false;
        replaceOnFull = true;
    }

    /**
     * Returns the number of field types in the list.
     */
    @Override
    public int getItemCount()
    {
        // A null list counts as empty.
        return (items == null) ? 0 : items.size();
    }

    /**
     * Create a new ViewHolder by inflating the item layout.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_field_dialog, parent, false);
        return new FieldViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position)
    {
        // Selection state is bound before the text and icon.
        updateItemState(viewHolder, position);

        Field f = items.get(position);
        FieldViewHolder holder = (FieldViewHolder) viewHolder;
        holder.nameText.setText(f.type.labelRes);
        // Icons are loaded with a null theme.
        holder.iconView.setImageDrawable(holder.iconView.getResources().getDrawable(f.type.iconRes, null));
    }

    @Override
    public void highlightItem(RecyclerView.ViewHolder holder, int position, boolean isSelected)
    {
        ((FieldViewHolder)holder).checkBox.setChecked(true);
    }

    @Override
    public void resetBackground(RecyclerView.ViewHolder viewHolder, int pos, boolean isSelected)
    {
        ((FieldViewHolder)viewHolder).checkBox.setChecked(false);
    }

    /**
     * A ViewHolder that displays a single {@link Field} value.
     */
    public class FieldViewHolder
            extends SelectableViewHolder
    {

        public CheckBox checkBox;
        public TextView nameText;
        public ImageView iconView;

        /**
         * Constructor for the ViewHolder.
         *
         * @param itemView The layout element
         */
        public FieldViewHolder(@NonNull View itemView)
        {
            super(itemView, itemView);
            checkBox = itemView.findViewById(R.id.cb_select);
            // The checkbox only shows state; taps go to the row view passed twice to the super
            // constructor.
            checkBox.setClickable(false);
            nameText = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_icon);
        }

        @Override
        public boolean isSelectable(int position)
        {
            // Every field type row can be selected.
            return true;
        }

    }

}
