package app.listeners;

import com.velsato.passwordmanager.Activities.CategoryActivity;

import app.core.DataRepository;
import app.model.Category;

import java.util.List;

/**
 * Listener that handles successful retrieval of categories from storage.
 * <p>
 * Once the list of all available categories is loaded, this callback submits
 * the categories to the adapter of CategoryActivity's RecyclerView.
 * </p>
 */
public class CategoryLoadListener
        implements DataRepository.ItemsCallback
{

    /**
     * Activity whose adapter receives the loaded list.
     */
    public final CategoryActivity activity;

    public CategoryLoadListener(CategoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemsLoaded(List<Category> categories, boolean success)
    {
        // The list is submitted even when success is false, so a failed load can show an empty or
        // null list.
        activity.categoryAdapter.submitList(categories);
    }

}
