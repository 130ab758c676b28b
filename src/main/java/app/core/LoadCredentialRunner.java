/*
 * Reads one Template by id with its fields and categories, then posts ShowCredentialRunner to the
 * handler so the result is applied on the handler's thread.
 */
package app.core;

import android.os.Handler;

import app.model.Template;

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
        Template entry = repository.entryDao.getById(credentialId);

        // Read Fields; an id with no stored template hands on null, which leaves the screen as it is
        if (entry != null) {
            entry.fields = repository.fieldDao.getByEntryId(entry.id);
            entry.categories = repository.categoryDao.getByEntryId(entry.id);
        }

        // A null handler means nothing is posted, so the callback is not reached even when the
        // template was found.
        if (handler != null) {
            handler.post(new ShowCredentialRunner(repository, callback, entry));
        }
    }
}
