package app.viewmodel;

import android.app.Application;
import android.os.Handler;

import c.o.o;

import app.base.PasswordApp;
import app.core.DataRepository;
import app.core.LoadCategoryRunner;
import app.core.LoadItemsTask;
import app.model.Category;
import app.model.Template;

import java.util.ArrayList;
import java.util.List;

public class SectionedListViewModel extends c.o.a {

    public final DataRepository repository;

    public final o<List<Template>> sections;
    public final o<List<Category>> entries;

    public final o<Boolean> loading, empty;
    public final o<Integer> page;

    public int loadedCount;

    public SectionedListViewModel(Application application) {
        super(application);
        repository = new DataRepository(application, PasswordApp.executor);

        sections = new o<>();
        loading = new o<>();
        empty = new o<>();
        entries = new o<>();
        page = new o<>();

        page.i(-1);
        loading.i(false);
        empty.i(false);
        sections.i(new ArrayList<>());
        entries.i(new ArrayList<>());

        // The template load and the item load run independently; either callback may arrive first.
        loadPage(-1);

        EntriesCallback callback = new EntriesCallback(this);
        Handler handler = PasswordApp.mainHandler;
        repository.executor.execute(new LoadItemsTask(repository, callback, handler));
    }

    // Inserts a header item (with a negative id) before each run of templates sharing a first letter
    public static void groupBySection(SectionedListViewModel viewModel, List<Template> list) {
        List<Template> newSections = new ArrayList<>();

        int fakeId = -1;
        // Starts empty so the first named template always opens a new section.
        String section = "";

        for (int ii=0; ii<list.size(); ii++) {
            if (list.get(ii).fields == null) {
                fakeId = list.get(ii).id;
                continue;
            }

            // Throws on an empty or null name; grouping is case-sensitive and assumes the list is
            // already sorted.
            String current = list.get(ii).name.substring(0,1);

            if (!section.equals(current)) {
                newSections.add(new Template(fakeId, current, null));
                newSections.add(list.get(ii));

                section = current;
                // Each inserted header uses up one id, so the next header gets a distinct lower
                // one.
                fakeId--;

            } else {
                newSections.add(list.get(ii));
            }
        }

        viewModel.sections.i(newSections);
    }

    public final void loadPage(int after) {
        loading.i(true);

        DataRepository.TemplatesCallback callback = new DataRepository.TemplatesCallback() {
            @Override
            public void onTemplatesLoaded(List<Template> list, boolean success) {
                loading.i(false);

                if (!success || list == null) {
                    sections.i(new ArrayList<>());
                    empty.i(true);
                    return;
                }

                // Failure or null leaves sections empty and empty true; loading is cleared on
                // every outcome.
                empty.i(list.size() <= 0);
                loadedCount = list.size();
                groupBySection(SectionedListViewModel.this, list);
            }
        };

        Handler handler = PasswordApp.mainHandler;
        repository.executor.execute(new LoadCategoryRunner(repository, after, callback, handler));
    }

    public void reload() {
        // page starts at -1, so reload repeats the first load unless page is changed.
        if (page.d() == null) return;
        loadPage(page.d());
    }

}
