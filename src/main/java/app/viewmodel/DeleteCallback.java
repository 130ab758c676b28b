/*
 * Repository callback run after a delete: it lowers the owner's loadedCount by one and reloads the
 * selected category, whatever the success flag says.
 */
package app.viewmodel;

import app.core.DataRepository;

public class DeleteCallback implements DataRepository.BooleanCallback {

    public final SectionedListViewModel owner;

    public DeleteCallback(SectionedListViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(boolean success) {
        owner.loadedCount--;
        owner.reload();
    }
}
