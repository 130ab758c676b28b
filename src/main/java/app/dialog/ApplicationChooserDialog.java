/*
 * Shows a list of installed applications to pick from. Tapping one renames the host activity's
 * item copy to that app's package name, fills the title field with the app's label if the field is
 * still empty, and closes the dialog. The constructor builds the adapter and its click handler,
 * and onCreate attaches that adapter to the RecyclerView. The listener is cast to
 * AddActivityCallback, which supplies the host activity and the position of the item being edited.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.passwordmanager.free.R;

import app.adapter.ApplicationAdapter;
import app.adapter.RecyclerAdapterBase;
import app.listeners.AddActivityCallback;

import java.util.ArrayList;

public class ApplicationChooserDialog extends AlertDialog {
    public ApplicationChooserListener listener;
    public ProgressBar progressBar;
    /**
     * -1 means no title was set, and onCreate then keeps the layout's own title text.
     */
    public int titleResId = -1;
    public boolean loading = false;
    public final ApplicationAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list_chooser);

        if(getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));

        TextView titleView = findViewById(R.id.tv_title);
        if(titleResId != -1) {
            titleView.setText(titleResId);
        }

        progressBar = findViewById(R.id.progressBar);
        // Posting defers the check until the progress bar is attached, so a loading value set just
        // after show() is still read. When loading is true at that point, the bar is hidden.
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                if(loading) progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // The id is also stored because the custom layout has its own title view, which onCreate
        // fills from titleResId. A call made after onCreate does not update that view.
        titleResId = titleId;
    }

    public ApplicationChooserDialog(Context context) {
        super(context);
        adapter = new ApplicationAdapter(new ArrayList<>());
        adapter.listener = new RecyclerAdapterBase.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Without a listener a tap does nothing and the dialog stays open. The cast to
                // AddActivityCallback is unchecked, so any other listener type throws
                // ClassCastException here.
                if(listener != null) {
                    ApplicationInfo appInfo = adapter.items.get(position);
                    ((AddActivityCallback) listener).host.activity.viewModel.renameItemCopy(((AddActivityCallback) listener).position, appInfo.packageName);
                    // The app label only fills an empty title, so a title the user already typed
                    // is kept.
                    if(((AddActivityCallback) listener).host.activity.titleInput.getText().toString().isEmpty()) {
                        ((AddActivityCallback) listener).host.activity.titleInput.setText(((AddActivityCallback) listener).host.activity.packageManager.getApplicationLabel(appInfo).toString());
                    }
                    dismiss();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }

            @Override
            public void onItemDeselected(int position) {
            }

            @Override
            public void onItemSelected(int position) {
            }
        };
    }

    public interface ApplicationChooserListener {

    }
}
