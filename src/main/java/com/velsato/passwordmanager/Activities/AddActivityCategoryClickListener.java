/*
 * Click handler that opens the category chooser for an AddActivity, filled only with categories
 * not yet assigned to the entry. It compares the view model's allCategories with
 * selectedCategories by id, puts the rest into the dialog's adapter, and attaches an
 * AddActivityFieldCallbacks holding this listener.
 */
package com.velsato.passwordmanager.Activities;

import android.view.View;
import android.widget.ProgressBar;

import com.velsato.passwordmanager.free.R;

import app.adapter.CategoryListAdapter;
import app.dialog.CategoryChooserDialog;
import app.model.Category;
import app.viewmodel.EntryListViewModel;

import java.util.ArrayList;

public class AddActivityCategoryClickListener implements View.OnClickListener {
    public final AddActivity activity;

    public AddActivityCategoryClickListener(final AddActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final CategoryChooserDialog categoryChooserDialog = new CategoryChooserDialog(activity);
        categoryChooserDialog.setTitle(R.string.addCategory);
        EntryListViewModel viewModel = activity.viewModel;

        // Collect the categories not yet assigned to the entry
        ArrayList<Category> unselected = new ArrayList<>();
        // If either list is still null, nothing is collected and the dialog opens empty. Otherwise
        // each category is checked against every selected one by id; e.g. all {1,2,3} with
        // selected {2} gives {1,3}.
        if (viewModel.selectedCategories.getValue() != null && viewModel.allCategories.getValue() != null) {
            for (int i = 0; i < viewModel.allCategories.getValue().size(); i++) {
                boolean selected = false;
                for (int j = 0; j < viewModel.selectedCategories.getValue().size(); j++) {
                    if (viewModel.allCategories.getValue().get(i).id == viewModel.selectedCategories.getValue().get(j).id) {
                        selected = true;
                        break;
                    }
                }
                if (!selected) {
                    unselected.add(viewModel.allCategories.getValue().get(i));
                }
            }
        }

        // The progress bar is hidden before show, as the items are handed to the adapter directly
        // rather than loaded.
        ProgressBar progressBar = categoryChooserDialog.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        CategoryListAdapter adapter = categoryChooserDialog.adapter;
        if (adapter != null) {
            adapter.items = unselected;
            adapter.notifyDataSetChanged();
        }
        // The list is already filled, so the progress bar hides once the dialog shows.
        categoryChooserDialog.loading = true;
        categoryChooserDialog.listener = new AddActivityFieldCallbacks(this);
        categoryChooserDialog.show();
    }
}
