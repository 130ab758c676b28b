package app.listeners;

import com.velsato.passwordmanager.Activities.CategoryActivity;
import com.velsato.passwordmanager.Activities.CategoryActionHost;

import app.base.PasswordApp;
import app.core.DataRepository;
import app.core.DeleteCredentialRunner;
import app.dialog.DeleteConfirmDialog.DeleteConfirmListener;
import app.model.Category;

/**
 * Listener that handles deletion of a category item.
 * <p>
 * When the user confirms deletion via the confirmation dialog,
 * the specified {@link Category} is asynchronously removed from
 * the database using {@link DeleteCredentialRunner}.
 * </p>
 * <p>
 * After deletion completes on the main thread, the category list
 * in {@link CategoryActivity} is reloaded to reflect the change.
 * </p>
 *
 * This listener is set on the confirmation dialog opened by the delete buttons
 * in {@link CategoryActivity}'s RecyclerView.
 */
public class CategoryDeleteClickListener
        implements DeleteConfirmListener
{

    public final CategoryActionHost host;
    public final int position;

    public CategoryDeleteClickListener(CategoryActionHost host, int position)
    {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onConfirm()
    {
        DataRepository repository = host.getActivity().repository;
        // The category is read by position at confirm time, so the list must not have changed
        // since the dialog opened.
        Category category = host.getActivity().categoryAdapter.getCurrentList().get(position);

        // The list reloads whether deletion succeeded or not, so the screen always reflects the
        // stored state.
        DataRepository.BooleanCallback callback = new DataRepository.BooleanCallback()
        {
            @Override
            public void onComplete(boolean success)
            {
                CategoryActivity.reloadCategories(host.getActivity());
            }
        };

        // Work runs on the repository's executor; the callback is posted back through the main
        // handler.
        repository.executor.execute(new DeleteCredentialRunner(repository, category, callback, PasswordApp.mainHandler));
    }

    @Override
    public void onCancel()
    {

    }

}
