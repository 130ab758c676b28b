package app.listeners;

import android.view.View;

import com.velsato.passwordmanager.Activities.AddActivity.AddActivityItemHost;

import app.model.Category;
import app.viewmodel.EntryListViewModel;

import java.util.List;

/**
 * A click listener that removes the item at the given position from the
 * {@link EntryListViewModel}'s list and publishes the updated list.
 */
public class RemoveItemClickListener
        implements View.OnClickListener {

    public final AddActivityItemHost host;
    public final int position;

    public RemoveItemClickListener(AddActivityItemHost host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        EntryListViewModel viewModel = host.getActivity().viewModel;
        // Nothing happens when the live data or its value is absent.
        if (viewModel.selectedCategories != null && viewModel.selectedCategories.getValue() != null)
        {
            List<Category> list = viewModel.selectedCategories.getValue();
            // The list is changed in place; setValue is then called with the same list object so
            // observers are notified.
            list.remove(position);
            viewModel.selectedCategories.setValue(list);
        }
    }

}
