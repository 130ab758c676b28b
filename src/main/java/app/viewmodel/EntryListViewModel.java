package app.viewmodel;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import c.o.o;

import app.base.PasswordApp;
import app.core.DataRepository;
import app.core.LoadItemsTask;

import app.model.Category;
import app.model.Field;

import java.util.ArrayList;
import java.util.List;

public class EntryListViewModel extends c.o.a {

    public final DataRepository repository;

    public final o<List<Field>> items;
    public final o<List<Category>> loadedEntries;
    public final o<List<Category>> filteredEntries;
    public final o<String> label;

    // Lowest field id seen so far, minus one; used for items not yet stored
    public int minPosition = -1;

    public EntryListViewModel(Application application) {
        super(application);
        repository = new DataRepository(application, PasswordApp.executor);

        items = new o<>();
        loadedEntries = new o<>();
        label = new o<>();
        filteredEntries = new o<>();
        filteredEntries.i(new ArrayList<>());

        DataRepository.ItemsCallback callback = new DataRepository.ItemsCallback() {
            @Override
            public void onItemsLoaded(List<Category> entryList, boolean success) {
                loadedEntries.i(entryList);
            }
        };

        Handler handler = new Handler(Looper.getMainLooper());
        repository.executor.execute(new LoadItemsTask(repository, callback, handler));
    }

    /**
     * Replaces the list with a modified copy so observers see a new value; a position outside the
     * list throws.
     */
    public void removeItem(int position) {
        if (items.d() == null) return;
        List<Field> updated = new ArrayList<>(items.d());
        updated.remove(position);
        items.i(updated);
    }

    public void setItems(List<Field> newItems) {
        // Walks the incoming list so minPosition ends one below the smallest id seen; e.g.
        // ids 3, -2, 5 give -3.
        for (int ii=0; ii<newItems.size(); ii++) {
            if (newItems.get(ii).id < minPosition) minPosition = newItems.get(ii).id;
        }
        // Decrements even for an empty list, so each call moves minPosition down by at least one.
        minPosition--;
        items.i(newItems);
    }

    /**
     * Edits the field in place without posting a new value, so observers are not notified;
     * renameItemCopy posts a copy instead.
     */
    public void renameItem(int position, String name) {
        if (items.d() == null) return;
        items.d().get(position).value = name;
    }

    /**
     * Clones every field so the previous list and its elements stay unchanged for anyone still
     * holding them.
     */
    public void renameItemCopy(int position, String name) {
        if (items.d() == null) return;
        List<Field> updated = new ArrayList<>();
        for (Field field : items.d()) {
            updated.add(field.clone());
        }
        updated.get(position).value = name;
        items.i(updated);
    }

}
