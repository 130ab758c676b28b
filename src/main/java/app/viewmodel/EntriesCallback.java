/*
 * Repository callback that publishes loaded categories into the owner's categories LiveData,
 * leaving the previous list in place when loading failed or returned null.
 */
package app.viewmodel;

import app.core.DataRepository;
import app.model.Category;

import java.util.List;

public class EntriesCallback implements DataRepository.ItemsCallback{

    public final SectionedListViewModel owner;

    public EntriesCallback(SectionedListViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onItemsLoaded(List<Category> list, boolean success) {
        if (!success || list == null) return;
        owner.categories.setValue(list);
    }
}
