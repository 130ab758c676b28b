/*
 * Repository callback for a template load: a failed or null result clears sections and marks the
 * list empty. Otherwise it records the count and empty flag and hands the list to groupBySection.
 */
package app.viewmodel;

import app.core.DataRepository;
import app.model.Template;

import java.util.ArrayList;
import java.util.List;

public class SectionLoadCallback implements DataRepository.TemplatesCallback {

    public final SectionedListViewModel owner;

    public SectionLoadCallback(SectionedListViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onTemplatesLoaded(List<Template> list, boolean success) {
        if (!success || list == null) {
            owner.sections.setValue(new ArrayList<>());
            owner.empty.setValue(true);
            return;
        }

        owner.empty.setValue(list.size() <= 0);
        owner.loadedCount = list.size();
        SectionedListViewModel.groupBySection(owner, list);
    }
}
