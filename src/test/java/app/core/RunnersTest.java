package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.model.Category;
import app.model.Field;
import app.model.FieldType;
import app.model.Template;

import com.velsato.passwordmanager.Databases.EntryDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RunnersTest {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Template> result = new ArrayList<>();
    private DataRepository repository;
    private Category bank;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new AppSettings(context).setPassword("1234");
        repository = new DataRepository(context, Runnable::run);
        // the four default categories are added in the background when the file is created
        for (int i = 0; i < 500 && repository.groupDao.getAll().size() < 4; i++) Thread.sleep(10);
        repository.groupDao.insert(new Category("Bank"));
        for (Category category : repository.groupDao.getAll()) if (category.name.equals("Bank")) bank = category;
    }

    @After
    public void tearDown() {
        EntryDatabase.closeInstance();
    }

    private Template entry(String title, List<Category> categories, Field... fields) {
        Template template = new Template(title, new ArrayList<>(Arrays.asList(fields)));
        template.categories = categories;
        return template;
    }

    private void save(Template template) {
        boolean[] done = {false};
        repository.executor.execute(new SaveCategoryRunner(repository, template, success -> done[0] = success, handler));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done[0]);
    }

    private List<String> titles(Runnable runner) {
        result.clear();
        repository.executor.execute(runner);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> titles = new ArrayList<>();
        for (Template template : result) titles.add(template.name);
        return titles;
    }

    private List<String> load(int categoryId) {
        return titles(new LoadCategoryRunner(repository, categoryId, (list, ok) -> result.addAll(list), handler));
    }

    private List<String> search(int categoryId, String query) {
        return titles(new SearchCredentialsRunner(repository, categoryId, query, (list, ok) -> result.addAll(list), handler));
    }

    @Test
    public void savingAgainDeletesOnlyTheRemovedField() {
        save(entry("Mail", Arrays.asList(bank), new Field(-1, FieldType.USERNAME, "User", "alice", true),
                new Field(-2, FieldType.PASSWORD, "Password", "secret")));
        load(-1);
        Template stored = result.get(0);
        int userId = stored.fields.get(0).id;
        assertEquals("Bank", stored.categories.get(0).name);

        stored.fields.remove(1);
        stored.fields.add(new Field(-3, FieldType.TEXT, "Notes", "hello"));
        save(stored);

        assertEquals(Arrays.asList("Mail"), load(-1));
        List<Field> fields = result.get(0).fields;
        assertEquals(2, fields.size());
        assertEquals(userId, fields.get(0).id);
        assertEquals("Notes", fields.get(1).label);
        assertEquals(1, result.get(0).categories.size());
    }

    @Test
    public void loadAndSearchFollowTheCategoryFilter() {
        save(entry("Alpha", Arrays.asList(bank), new Field(-1, FieldType.EMAIL, "Email", "alice@mail.org")));
        save(entry("Beta", new ArrayList<>(), new Field(-1, FieldType.USERNAME, "User", "bob")));

        assertEquals(Arrays.asList("Alpha", "Beta"), load(-1));
        assertEquals(Arrays.asList("Beta"), load(0));
        assertEquals(Arrays.asList("Alpha"), load(bank.id));

        assertEquals(Arrays.asList("Beta"), search(-1, "BET"));
        assertEquals(Arrays.asList("Alpha"), search(-1, "alice@"));
        assertEquals(Arrays.asList("Alpha"), search(-1, "bank"));
        assertEquals(new ArrayList<String>(), search(0, "alice"));
    }

    @Test
    public void deleteRemovesTheEntryWithItsFieldsAndLinks() {
        save(entry("Alpha", Arrays.asList(bank), new Field(-1, FieldType.TEXT, "Notes", "x")));
        load(-1);
        Template stored = result.get(0);

        boolean[] done = {false};
        repository.executor.execute(new DeleteCategoryRunner(repository, stored, success -> done[0] = success, handler));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(done[0]);
        assertEquals(new ArrayList<String>(), load(-1));
        assertEquals(0, repository.noteDao.getByEntryId(stored.id).size());
        assertEquals(0, repository.groupDao.getByEntryId(stored.id).size());
        assertEquals(5, repository.groupDao.getAll().size());
    }
}
