/*
 * Backs a sectioned template list. Templates for a category load on the repository executor,
 * return through the main handler, and are flattened by groupBySection into a list with a letter
 * header before each section. The constructor loads category -1 and, separately, all categories
 * into categories. loading and empty describe the latest load, and loadedCount holds the size of
 * the last loaded list, header rows excluded. DeleteCallback lowers loadedCount, and reload uses
 * selectedCategory to choose what loads next.
 */
package app.viewmodel;

import android.app.Application;
import android.os.Handler;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.base.PasswordApp;
import app.core.DataRepository;
import app.core.LoadCategoryRunner;
import app.core.LoadItemsTask;
import app.model.Category;
import app.model.Template;

import java.util.ArrayList;
import java.util.List;

public class SectionedListViewModel extends AndroidViewModel {

    public final DataRepository repository;

    public final MutableLiveData<List<Template>> sections;
    public final MutableLiveData<List<Category>> categories;

    public final MutableLiveData<Boolean> loading, empty;
    public final MutableLiveData<Integer> selectedCategory;

    /**
     * Counts templates as loaded, before headers are inserted.
     */
    public int loadedCount;

    public SectionedListViewModel(Application application) {
        super(application);
        repository = new DataRepository(application, PasswordApp.executor);

        sections = new MutableLiveData<>();
        loading = new MutableLiveData<>();
        empty = new MutableLiveData<>();
        categories = new MutableLiveData<>();
        selectedCategory = new MutableLiveData<>();

        selectedCategory.setValue(-1);
        loading.setValue(false);
        empty.setValue(false);
        sections.setValue(new ArrayList<>());
        categories.setValue(new ArrayList<>());

        loadPage(-1);

        EntriesCallback callback = new EntriesCallback(this);
        Handler handler = PasswordApp.mainHandler;
        repository.executor.execute(new LoadItemsTask(repository, callback, handler));
    }

    // Inserts a header item (with a negative id) before each run of templates sharing a first letter
    public static void groupBySection(SectionedListViewModel viewModel, List<Template> list) {
        List<Template> newSections = new ArrayList<>();

        int headerId = -1;
        String section = "";

        for (int i=0; i<list.size(); i++) {
            // An element with null fields is not copied; its id becomes the id of the next header.
            // With no such element, Apple, Avocado, Banana become header(-1,"A"), Apple, Avocado,
            // header(-2,"B"), Banana.
            if (list.get(i).fields == null) {
                headerId = list.get(i).id;
                continue;
            }

            // Headers follow runs, not letters, so input ordered A, B, A gets two "A" headers; an
            // empty name throws StringIndexOutOfBoundsException.
            String current = list.get(i).name.substring(0,1);

            if (!section.equals(current)) {
                // A header is a Template with null fields whose name is the single letter.
                newSections.add(new Template(headerId, current, null));
                newSections.add(list.get(i));

                section = current;
                headerId--;

            } else {
                newSections.add(list.get(i));
            }
        }

        viewModel.sections.setValue(newSections);
    }

    public final void loadPage(int categoryId) {
        // Set on the calling thread and cleared only when the callback runs on the main handler.
        loading.setValue(true);

        DataRepository.TemplatesCallback callback = new DataRepository.TemplatesCallback() {
            @Override
            public void onTemplatesLoaded(List<Template> list, boolean success) {
                loading.setValue(false);

                if (!success || list == null) {
                    sections.setValue(new ArrayList<>());
                    empty.setValue(true);
                    return;
                }

                empty.setValue(list.size() <= 0);
                loadedCount = list.size();
                groupBySection(SectionedListViewModel.this, list);
            }
        };

        Handler handler = PasswordApp.mainHandler;
        // The load runs on the repository executor, and the callback is delivered through
        // PasswordApp.mainHandler.
        repository.executor.execute(new LoadCategoryRunner(repository, categoryId, callback, handler));
    }

    public void reload() {
        // selectedCategory starts at -1, so reload repeats the first load unless selectedCategory is changed.
        if (selectedCategory.getValue() == null) return;
        loadPage(selectedCategory.getValue());
    }

}
