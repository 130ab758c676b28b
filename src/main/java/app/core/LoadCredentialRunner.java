package app.core;

import android.os.Handler;

import app.model.Category;
import app.model.Field;
import app.model.Template;

import java.util.List;

/**
 * Loads one template by id with its fields and categories and hands it to ShowCredentialRunner.
 */
public class LoadCredentialRunner implements Runnable {
    public final DataRepository.SimpleCallback callback;
    public final Handler handler;
    public final int credentialId;
    public final DataRepository repository;

    public LoadCredentialRunner(DataRepository dataRepository, int id, DataRepository.SimpleCallback callback, Handler handler) {
        repository = dataRepository;
        credentialId = id;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Read Template
        Template t = repository.entryDao.getById(credentialId);

        // Read Fields; an id with no stored template hands on null, which leaves the screen as it is
        if (t != null) {
            List<Field> fList = repository.fieldDao.getByEntryId(t.id);
            t.fields = fList;
            List<Category> ftList = repository.categoryDao.getByEntryId(t.id);
            t.categories = ftList;
        }

        // Without a handler the display step never runs.
        if (handler != null) {
            handler.post(new ShowCredentialRunner(repository, callback, t));
        }
    }
}
