/*
 * Holds the state of an entry being edited: its fields, every category from the repository, the
 * selected categories and a title, all as LiveData for the UI. Construction starts a background
 * LoadItemsTask whose result arrives through a main-looper Handler into allCategories. Field edits
 * either publish a new list, which notifies observers, or change a field in place, which does not.
 */
package app.viewmodel;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.base.PasswordApp;
import app.core.DataRepository;
import app.core.LoadItemsTask;

import app.model.Category;
import app.model.Field;

import java.util.ArrayList;
import java.util.List;

public class EntryListViewModel extends AndroidViewModel {

    public final DataRepository repository;

    public final MutableLiveData<List<Field>> fields;
    public final MutableLiveData<List<Category>> allCategories;
    public final MutableLiveData<List<Category>> selectedCategories;
    public final MutableLiveData<String> title;

    // Lowest field id seen so far, minus one; used for fields not yet stored
    public int minPosition = -1;

    public EntryListViewModel(Application application) {
        super(application);
        // Each instance builds its own DataRepository on the shared application executor.
        repository = new DataRepository(application, PasswordApp.executor);

        fields = new MutableLiveData<>();
        allCategories = new MutableLiveData<>();
        title = new MutableLiveData<>();
        selectedCategories = new MutableLiveData<>();
        // selectedCategories starts as an empty list, while fields and title start null, so the
        // field methods return early until setItems has run.
        selectedCategories.setValue(new ArrayList<>());

        DataRepository.ItemsCallback callback = new DataRepository.ItemsCallback() {
            @Override
            public void onItemsLoaded(List<Category> entryList, boolean success) {
                // allCategories takes whatever list arrives; the success flag is not consulted.
                allCategories.setValue(entryList);
            }
        };

        // The main-looper Handler brings the callback onto the main thread, where
        // MutableLiveData.setValue must be called.
        Handler handler = new Handler(Looper.getMainLooper());
        repository.executor.execute(new LoadItemsTask(repository, callback, handler));
    }

    public void removeItem(int position) {
        if (fields.getValue() == null) return;
        // Copied so observers receive a new list instance; a position out of range throws
        // IndexOutOfBoundsException.
        List<Field> updated = new ArrayList<>(fields.getValue());
        updated.remove(position);
        fields.setValue(updated);
    }

    public void setItems(List<Field> newItems) {
        // Walks the incoming list so minPosition ends one below the smallest id seen; e.g.
        // ids 3, -2, 5 give -3.
        for (int ii=0; ii<newItems.size(); ii++) {
            if (newItems.get(ii).id < minPosition) minPosition = newItems.get(ii).id;
        }
        // Decrements even when no id was lower, so each call moves the value down by at least one;
        // after the ids 3, -2, 5 give -3, a call with ids 1, 2 gives -4.
        minPosition--;
        fields.setValue(newItems);
    }

    public void renameItem(int position, String name) {
        if (fields.getValue() == null) return;
        // Edits the stored Field in place without setValue, so observers are not notified.
        fields.getValue().get(position).value = name;
    }

    public void renameItemCopy(int position, String name) {
        if (fields.getValue() == null) return;
        List<Field> updated = new ArrayList<>();
        for (Field field : fields.getValue()) {
            // Each field is cloned so the rename does not change objects still held by the
            // previous list.
            updated.add(field.clone());
        }
        updated.get(position).value = name;
        fields.setValue(updated);
    }

}
