package app.listeners;

import com.velsato.passwordmanager.Activities.CategoryActivity;
import com.velsato.passwordmanager.Activities.CategoryActionHost;

import app.base.PasswordApp;
import app.core.DataRepository;
import app.core.RemoveCredentialRunner;
import app.dialog.CategoryEditDialog.CategoryEditListener;
import app.model.Category;

/**
 * Listener that handles the result of a category edit operation.
 * <p>
 * The {@link #onSave(Category)} method gives the edited category the id
 * of the original one and persists it to the database using {@link RemoveCredentialRunner}.
 * After the category is updated, it reloads the
 * category list in {@link CategoryActivity}.
 * <p>
 * The {@link #onCancel()} is not implemented since nothing happens on cancel
 *
 * This listener is attached to the edit button within a {@link CategoryAdapter}'s CategoryViewHolder;
 * the {@link CategoryEditDialog} manages category edits.
 */
public class CategoryEditSaveListener
        implements CategoryEditListener
{

    public final CategoryActionHost host;
    public final Category category;

    public CategoryEditSaveListener(CategoryActionHost host, Category category)
    {
        this.host = host;
        this.category = category;
    }

    @Override
    public void onSave(Category edited)
    {
        // Copying the original id makes the store treat the edited object as the same row instead
        // of a new one.
        edited.id = category.id;
        DataRepository repository = host.getActivity().repository;

        // The result flag is ignored; the list reloads even when saving failed.
        DataRepository.BooleanCallback callback = new DataRepository.BooleanCallback()
        {
            @Override
            public void onComplete(boolean success)
            {
                CategoryActivity.reloadCategories(host.getActivity());
            }
        };

        // Run the operation on the repository's background executor
        repository.executor.execute(new RemoveCredentialRunner(repository, edited, callback, PasswordApp.mainHandler));
    }

    @Override
    public void onCancel()
    {

    }

}
