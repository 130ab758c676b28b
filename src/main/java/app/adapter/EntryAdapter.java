package app.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velsato.passwordmanager.Activities.ViewActivity;
import com.velsato.passwordmanager.fragment.LoginFragment;
import com.velsato.passwordmanager.fragment.LoginFragment.EntryListHost;
import com.velsato.passwordmanager.free.R;

import app.model.Field;
import app.model.FieldType;
import app.model.Template;
import app.util.AppUtil;

import java.util.List;

/**
 * A RecyclerView Adapter for displaying {@link Template} objects, aimed towards organizing logins.
 * <p>
 * Items with fields are shown as entries with their visible field values and an icon;
 * items without fields are shown as section headers.
 * </p>
 * Tapping an entry opens it in {@link ViewActivity} through {@link LoginFragment}.
 */
public class EntryAdapter
        extends ListAdapter<Template, RecyclerView.ViewHolder> {

    /**
     * Listener for entry interactions.
     */
    public EntryListListener listener;

    /**
     * Marker type; the listener is cast to EntryListHost when a row is tapped.
     */
    public interface EntryListListener
    {

    }

    /**
     * Creates a new adapter using the given {@link DiffUtil.ItemCallback} for a {@link Template} delta comparison.
     *
     * @param diffCallback The delta computer for RecyclerView.
     */
    public EntryAdapter(@NonNull DiffUtil.ItemCallback<Template> diffCallback) {
        super(diffCallback);
    }


    @Override
    public int getItemViewType(int position)
    {
        Template entry = getCurrentList().get(position);
        // Entries without a field list are headers, type 1; all others use type 0.
        return entry.fields == null ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        if (viewType == 0)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_entry, parent, false);
            return new EntryViewHolder(v);
        }
        else
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_entry_header, parent, false);
            return new HeaderViewHolder(v);
        }
    }

    /**
     * Binds an entry's information to a {@link EntryViewHolder}.
     *
     * @param viewHolder      [RecyclerView.ViewHolder] The ViewHolder which should be updated to represent the contents of the item at the given position in the data set.
     * @param position [int] The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position)
    {

        // Rows are recycled, so everything set here must be reset for each item.
        if (viewHolder.getItemViewType() == 0)
        {
            EntryViewHolder holder = (EntryViewHolder) viewHolder;
            Template entry = getCurrentList().get(position);

            List<Field> values = entry.fields;

            holder.titleText.setText(entry.name);

            holder.copyButton.setVisibility(View.GONE);

            // Old field rows are cleared first, otherwise a reused holder would keep rows from an
            // earlier entry.
            holder.groupContainer.removeAllViews();
            for (int i = 0; i < values.size(); i += 1)
            {
                Field f = values.get(i);
                // Blank or whitespace-only values and hidden fields are left out.
                if (!f.value.trim().isEmpty())
                {
                    if (f.visible)
                    {
                        View itemView = LayoutInflater.from(holder.groupContainer.getContext()).inflate(R.layout.item_entry_group_item, holder.groupContainer, false);

                        ImageView icon = itemView.findViewById(R.id.iv_icon);
                        TextView text = itemView.findViewById(R.id.tv_name);

                        icon.setImageDrawable(AppCompatResources.getDrawable(icon.getContext(), f.type.iconRes));
                        text.setText(f.value);

                        holder.groupContainer.addView(itemView);
                    }
                }
            }

            // Clear any image request still attached to the icon view, so a late image load from a
            // recycled row cannot land on this entry.
            Glide.with(holder.iconView).clear(holder.iconView);

            // The default icon shows until an image loads, and stays if no field provides one.
            holder.iconView.setImageDrawable(AppCompatResources.getDrawable(holder.iconView.getContext(), R.drawable.ic_baseline_account_circle_24));

            Field iconKey = null;
            // The first non-blank application or website field in list order decides which icon is
            // loaded.
            for (int i = 0; i < values.size(); i += 1)
            {
                Field f = values.get(i);
                if (!f.value.trim().isEmpty())
                {
                    if (f.type.equals(FieldType.APPLICATION) || f.type.equals(FieldType.WEBSITE))
                    {
                        if (!f.value.isEmpty())
                        {
                            iconKey = f;
                            break;
                        }
                    }
                }
            }

            if (iconKey != null)
            {
                // Website and application values take different loaders; their callbacks ignore
                // the result.
                if (iconKey.type.equals(FieldType.WEBSITE))
                {
                    AppUtil.loadWebsiteIcon(holder.iconView.getContext(), holder.iconView, iconKey.value, new EntryPassiveCallback(holder));
                }
                else if (iconKey.type.equals(FieldType.APPLICATION))
                {
                    AppUtil.loadAppIcon(holder.iconView.getContext(), holder.iconView, iconKey.value, new ViewPassiveCallback(holder));
                }
            }
        }
        else
        {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            String entry = getCurrentList().get(position).name;

            holder.titleText.setText(entry);
        }
    }


    /**
     * ViewHolder representing a single {@link Template} entry in the list.
     */
    public class EntryViewHolder
            extends RecyclerView.ViewHolder {

        public LinearLayout groupContainer;
        public TextView titleText;
        public ImageView iconView;
        public ImageView copyButton;

        public EntryViewHolder(@NonNull View itemView)
        {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Only one ViewActivity opens at a time; addPending stays set until the list
                    // resumes, guarding against double taps.
                    if (outerAdapter().listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                    {
                        EntryListListener listener = outerAdapter().listener;
                        int position = getAdapterPosition();
                        EntryListHost host = (EntryListHost) listener;
                        LoginFragment fragment = host.getFragment();
                        if (!fragment.addPending)
                        {
                            fragment.addPending = true;
                            // Launching a screen inside the app must not trigger the lock on
                            // return.
                            fragment.listener.skipNextLock();
                            Intent intent = new Intent(host.getFragment().getActivity(), ViewActivity.class);
                            intent.putExtra("pos", position);
                            // Both the list position and the entry id are passed to ViewActivity.
                            intent.putExtra("id", host.getFragment().entryAdapter.getCurrentList().get(position).id);
                            host.getFragment().viewEntryLauncher.launch(intent, null);
                        }
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    if (outerAdapter().listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                    {
                        // Long presses are consumed but do nothing else.
                        return true;
                    }
                    return false;
                }
            });
            groupContainer = itemView.findViewById(R.id.ll_group);
            titleText = itemView.findViewById(R.id.tv_title);
            iconView = itemView.findViewById(R.id.iv_icon);
            copyButton = itemView.findViewById(R.id.iv_copy);
        }

        final EntryAdapter outerAdapter()
        {
            return EntryAdapter.this;
        }

    }

    /**
     * Static because header rows need no access to the adapter.
     */
    public static class HeaderViewHolder
            extends RecyclerView.ViewHolder
    {

        public TextView titleText;

        public HeaderViewHolder(@NonNull View itemView)
        {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_header);
        }

    }

}
