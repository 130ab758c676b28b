package app.core;

import android.content.Context;
import android.os.Handler;

import app.data.dao.CategoryDao;
import app.data.dao.EntryCategoryMapDao;
import app.data.dao.EntryDao;
import app.data.dao.FieldDao;
import app.model.Category;
import app.model.Template;

import com.velsato.passwordmanager.Databases.EntryDatabase;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * The DAOs of the database opened with the stored master PIN, and the executor the runners run on.
 */
public class DataRepository {
    /**
     * The thread the DAO calls run on; results come back through a Handler.
     */
    public final Executor executor;
    /** Entries. */
    public final EntryDao entryDao;
    /** Fields of entries. */
    public final FieldDao fieldDao;
    /** Categories. */
    public final CategoryDao categoryDao;
    /** Links between entries and categories. */
    public final EntryCategoryMapDao entryCategoryMapDao;

    public DataRepository(Context context, Executor executor) {
        this.executor = executor;
        // The PIN is read once, here, so it has to be stored before the repository is built.
        EntryDatabase database = EntryDatabase.getInstance(context, new AppSettings(context).getPassword(), null);
        entryDao = database.entryDao();
        fieldDao = database.fieldDao();
        categoryDao = database.categoryDao();
        entryCategoryMapDao = database.entryCategoryMapDao();
    }

    /** Posts the result to the callback through the handler. */
    public static void postCallback(DataRepository repository, BooleanCallback callback, Handler handler, boolean value) {
        // With no handler the result is dropped and the callback is never called.
        if (handler != null) handler.post(new BoolCallbackRunner(repository, callback, value));
    }

    public interface BooleanCallback {
        void onComplete(boolean success);
    }

    public interface ItemsCallback {
        void onItemsLoaded(List<Category> list, boolean success);
    }

    public interface TemplatesCallback {
        void onTemplatesLoaded(List<Template> list, boolean success);
    }

    /** A callback the loaded entry is shown through (ShowCredentialRunner). */
    public interface SimpleCallback {
    }
}
