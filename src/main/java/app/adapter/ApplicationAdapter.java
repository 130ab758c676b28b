/*
 * Lists installed applications, each row showing the app's icon and label as loaded through the
 * PackageManager of the row's own context. Rows use the shared chooser item layout, and the whole
 * row is handed to the base adapter's selectable holder as its click target.
 */
package app.adapter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsato.passwordmanager.free.R;

import java.util.List;

public class ApplicationAdapter extends RecyclerAdapterBase<ApplicationInfo> {
    public ApplicationAdapter(List<ApplicationInfo> items) {
        super(items);
        // With a limit of 0, select() returns before adding anything, since any selection count is
        // already at the limit.
        selectionLimit = 0;
        clickOpensItem = true;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ApplicationInfo item = items.get(position);
        AppChooserViewHolder h = (AppChooserViewHolder) holder;

        if (item != null) {
            PackageManager pm = h.iconView.getContext().getPackageManager();
            h.iconView.setImageDrawable(item.loadIcon(pm));
            h.nameText.setText(pm.getApplicationLabel(item));
        }
        else {
            h.iconView.setImageDrawable(null);
            h.nameText.setText("");
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_chooser_dialog, parent, false);
        return new AppChooserViewHolder(v);
    }

    // Holders
    public class AppChooserViewHolder extends SelectableViewHolder {
        public TextView nameText;
        public ImageView iconView;

        public AppChooserViewHolder(View v){
            // Passing the row view twice makes the whole row the click target.
            super(v, v);
            nameText = v.findViewById(R.id.tv_name);
            iconView = v.findViewById(R.id.iv_icon);
        }

        @Override public boolean isSelectable(int position) {
            return true;
        }
    }
}
