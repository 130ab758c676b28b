/*
 * Shows a list of categories. Tapping one appends it to the host view model's selectedCategories
 * list and closes the dialog. The constructor creates the adapter and its click handler, and
 * onCreate attaches the adapter to the RecyclerView. The listener reaches the view model through
 * AddActivityFieldCallbacks.host.activity.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.passwordmanager.Activities.AddActivityFieldCallbacks;
import com.velsato.passwordmanager.free.R;

import app.adapter.CategoryListAdapter;
import app.adapter.RecyclerAdapterBase;
import app.model.Category;
import app.viewmodel.EntryListViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists categories to pick from. The listener has to be
 * AddActivityFieldCallbacks, which is cast without checking.
 */
public class CategoryChooserDialog extends AlertDialog {
    public CategoryChooserListener listener;

    public ProgressBar progressBar;
    /**
     * Read once by a runnable posted in onCreate; when it is true, the progress bar is hidden.
     */
    public boolean loading = false;
    public final CategoryListAdapter adapter;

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

        progressBar = findViewById(R.id.progressBar);
        // Posting defers the check until the view is attached, so a loading value set right after
        // show() is still seen.
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                if(loading) progressBar.setVisibility(View.GONE);
            }
        });
    }

    public CategoryChooserDialog(Context context) {
        super(context);
        adapter = new CategoryListAdapter(new ArrayList<>());
        adapter.listener = new RecyclerAdapterBase.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // With a null listener a tap does nothing and the dialog stays open.
                if(listener != null) {
                    Category item = adapter.items.get(position);
                    EntryListViewModel viewModel = ((AddActivityFieldCallbacks) listener).host.activity.viewModel;
                    // add the chosen category to the view model's list
                    if(viewModel.selectedCategories != null && viewModel.selectedCategories.getValue() != null) {
                        List<Category> list = viewModel.selectedCategories.getValue();
                        // The current list is modified in place and then passed back to setValue
                        // so observers of selectedCategories are notified. Nothing checks for
                        // duplicates, so tapping the same category in two openings adds it twice.
                        list.add(item);
                        viewModel.selectedCategories.setValue(list);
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

    public interface CategoryChooserListener {

    }
}
