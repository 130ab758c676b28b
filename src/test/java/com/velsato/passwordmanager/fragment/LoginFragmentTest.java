/*
 * Runs MainActivity under Robolectric and checks the entry list in LoginFragment against entries
 * saved directly through SaveCategoryRunner. Each test seeds entries with save and then calls
 * start. start finds the fragment as the nav host's primary navigation fragment and waits for the
 * first page to load. The laid-out RecyclerView is then read back as strings through rows().
 * Database access and waiting reuse bg, until and unlockedRepository from ViewActivityTest, and
 * tearDown closes the database instance after each test.
 */
package com.velsato.passwordmanager.fragment;

import static com.velsato.passwordmanager.Activities.ViewActivityTest.bg;
import static com.velsato.passwordmanager.Activities.ViewActivityTest.unlockedRepository;
import static com.velsato.passwordmanager.Activities.ViewActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.passwordmanager.Activities.AddActivity;
import com.velsato.passwordmanager.Activities.MainActivity;
import com.velsato.passwordmanager.Activities.ViewActivity;
import com.velsato.passwordmanager.Databases.EntryDatabase;
import com.velsato.passwordmanager.free.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.base.PasswordApp;
import app.core.DataRepository;
import app.core.SaveCategoryRunner;
import app.model.Category;
import app.model.Field;
import app.model.FieldType;
import app.model.Template;
import app.util.AppUtil;

/** The entry list (LoginFragment in MainActivity) on entries saved through SaveCategoryRunner. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    private Context ctx;
    private DataRepository repo;
    private ActivityController<MainActivity> controller;
    private LoginFragment fragment;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        repo = unlockedRepository(ctx);
    }

    @After
    public void tearDown() {
        EntryDatabase.closeInstance();
    }

    @Test
    public void groupsEntriesUnderLetterHeaders() throws Exception {
        // The only field holds two spaces, so Blog later shows with no value: "Blog[]".
        save("Blog", null, new Field(-1, FieldType.TEXT, "note", "  ", true));
        save("Apple", null, new Field(-1, FieldType.USERNAME, "user", "alice", true),
                new Field(-2, FieldType.PASSWORD, "pass", "secret", false));
        save("Bank", null, new Field(-1, FieldType.EMAIL, "mail", "b@x.org", true));
        start();
        // Entries sort by title and each first letter gets one header. Apple shows only alice, the
        // one of its two fields saved with true, and Bank shows its email.
        assertEquals(Arrays.asList("#A", "Apple[alice]", "#B", "Bank[b@x.org]", "Blog[]"), rows());
        // Once entries are shown, the progress bar and the empty placeholder are both gone.
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
        assertEquals(View.GONE, fragment.placeholderLayout.getVisibility());
    }

    @Test
    public void categoryFilterLoadsThatPage() throws Exception {
        save("Apple", "work");
        save("Bank", null);
        start();
        // Six items: two fixed ones at the top (ids -1 and 0) plus the four default categories.
        until(() -> fragment.categoryAdapter.getCount() == 6 && fragment.categorySpinner != null);
        assertEquals(-1, fragment.categoryAdapter.getItem(0).id);
        assertEquals(0, fragment.categoryAdapter.getItem(1).id);
        // The same list delivered again, as to a new observer, gets the two fixed items once.
        fragment.viewModel.categories.setValue(fragment.viewModel.categories.getValue());
        // Still 6, not 8.
        assertEquals(6, fragment.categoryAdapter.getCount());
        int work = -1, shopping = -1;
        // Positions are found by name, because the test does not fix where Work and Shopping sort.
        for (int i = 0; i < 6; i++) {
            String name = fragment.categoryAdapter.getItem(i).name;
            if (name.equals(ctx.getString(R.string.work))) work = i;
            if (name.equals(ctx.getString(R.string.shopping))) shopping = i;
        }
        // The closed spinner cuts names after five characters.
        assertEquals("Shopp..", text(fragment.categoryAdapter.getView(shopping, null, fragment.categorySpinner)));
        assertEquals("Work", text(fragment.categoryAdapter.getView(work, null, fragment.categorySpinner)));

        // Item 1 (id 0) lists only Bank, the entry saved without a category, and Work lists only
        // Apple.
        fragment.categorySpinner.setSelection(1);
        until(() -> rows().equals(Arrays.asList("#B", "Bank[]")));
        fragment.categorySpinner.setSelection(work);
        until(() -> rows().equals(Arrays.asList("#A", "Apple[]")));
        // The chosen item's id becomes the view model's selectedCategory.
        assertEquals(fragment.categoryAdapter.getItem(work).id, (int) fragment.viewModel.selectedCategory.getValue());
    }

    @Test
    public void searchNarrowsByTitleFieldValueAndCategory() throws Exception {
        save("Apple", null, new Field(-1, FieldType.USERNAME, "user", "alice", true));
        save("Bank", "shopping");
        save("Blog", null);
        start();
        Toolbar toolbar = fragment.getView().findViewById(R.id.toolbar);
        // The search item is not in the toolbar menu straight after start, so the test waits for
        // it.
        until(() -> toolbar.getMenu().findItem(R.id.searchView) != null);
        // The spinner's first selection reloads the page once it is laid out; a search before that
        // load ends would be overwritten by it.
        until(() -> fragment.categorySpinner.getSelectedView() != null && !fragment.viewModel.loading.getValue());
        toolbar.getMenu().findItem(R.id.searchView).expandActionView();
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.searchView).getActionView();
        // "LIC" matches Apple only through the field value "alice", so field values are searched
        // without regard to case.
        search.setQuery("LIC", false);
        until(() -> rows().equals(Arrays.asList("#A", "Apple[alice]")));
        // "shop" matches Bank only through its Shopping category.
        search.setQuery("shop", false);
        until(() -> rows().equals(Arrays.asList("#B", "Bank[]")));
        search.setQuery("blo", false);
        until(() -> rows().equals(Arrays.asList("#B", "Blog[]")));
        search.setQuery("", false);
        // An empty query restores all three entries under two headers: five rows.
        until(() -> rows().size() == 5);
    }

    @Test
    public void addOpensAddActivityUntilTenEntries() throws Exception {
        for (int i = 0; i < 9; i++) save("E" + i, null);
        start();
        View add = fragment.getView().findViewById(R.id.floatingActionButton);
        // Ignored while loading.
        fragment.viewModel.loading.setValue(true);
        add.performClick();
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
        fragment.viewModel.loading.setValue(false);

        // A leftover editedEntry is planted to show that the add button clears it before
        // AddActivity starts.
        AppUtil.editedEntry = new Template();
        add.performClick();
        Intent started = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(AddActivity.class.getName(), started.getComponent().getClassName());
        assertNull(AppUtil.editedEntry);
        // A second click before any result arrives starts no further activity.
        add.performClick();
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());

        // Result 1: the entry was saved, the list reloads.
        save("E9", null);
        shadowOf(controller.get()).receiveResult(started, 1, null);
        // 11 items: ten entries plus the single "E" header, with loadedCount at 10.
        until(() -> fragment.entryAdapter.getItemCount() == 11 && fragment.viewModel.loadedCount == 10);

        // Back on the list at 10 entries the button refuses.
        controller.pause().resume();
        add.performClick();
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
        assertEquals(ctx.getString(R.string.maxEntriesReached), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openEntryAndDeleteOnResultTwo() throws Exception {
        // The category is given as the localized name, which save matches ignoring case.
        int id = save("Apple", ctx.getString(R.string.work), new Field(-1, FieldType.TEXT, "Notes", "x", true));
        start();
        // Position 1 is the entry, because position 0 is the "A" header; that position is sent as
        // "pos".
        fragment.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(ViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("pos", -1));
        assertEquals(id, started.getIntExtra("id", -1));

        // Result 2 deletes the entry at the returned position; once the list is empty the
        // placeholder shows and the RecyclerView is hidden.
        shadowOf(controller.get()).receiveResult(started, 2, new Intent().putExtra("pos", 1));
        until(() -> fragment.placeholderLayout.getVisibility() == View.VISIBLE);
        assertEquals(0, bg(() -> repo.entryDao.getAll().size()).intValue());
        assertEquals(View.GONE, fragment.recyclerView.getVisibility());
        // Its fields and category links go with it; the category stays.
        assertEquals(0, bg(() -> repo.fieldDao.getByEntryId(id).size()).intValue());
        assertEquals(0, bg(() -> repo.categoryDao.getByEntryId(id).size()).intValue());
        // Still four: the default categories, Work included.
        assertEquals(4, bg(() -> repo.categoryDao.getAll().size()).intValue());
    }

    /**
     * A null category saves the entry with none. Otherwise every category whose name equals it,
     * ignoring case, is attached. The id is the first entry with that title, and an AssertionError
     * is thrown if none matches.
     */
    private int save(String title, String category, Field... fields) throws Exception {
        Template t = new Template(title, new ArrayList<>(Arrays.asList(fields)));
        for (Category c : bg(() -> repo.categoryDao.getAll()))
            if (category != null && c.name.equalsIgnoreCase(category)) t.categories.add(c);
        bg(() -> { new SaveCategoryRunner(repo, t, s -> { }, PasswordApp.mainHandler).run(); return null; });
        for (Template e : bg(() -> repo.entryDao.getAll())) if (e.name.equals(title)) return e.id;
        throw new AssertionError(title);
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        fragment = (LoginFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        // The test waits for a laid-out child as well as adapter items, because rows() reads only
        // attached views.
        until(() -> !fragment.viewModel.loading.getValue() && fragment.entryAdapter.getItemCount() > 0
                && fragment.recyclerView.getChildCount() > 0);
    }

    /** The shown rows: "#letter" for a header, "title[visible values]" for an entry. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        RecyclerView list = fragment.recyclerView;
        // A hidden list gives an empty result.
        if (list.getVisibility() != View.VISIBLE) return rows;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView header = row.findViewById(R.id.tv_header);
            // Header rows are told apart by having tv_header.
            if (header != null) {
                rows.add("#" + header.getText());
                continue;
            }
            List<String> values = new ArrayList<>();
            ViewGroup group = row.findViewById(R.id.ll_group);
            // Each child of ll_group gives one shown value from its tv_name; the list's ", "
            // separators are then squeezed to "," to match strings like "Apple[alice]".
            for (int k = 0; k < group.getChildCount(); k++) values.add(text(group.getChildAt(k).findViewById(R.id.tv_name)));
            rows.add(text(row.findViewById(R.id.tv_title)) + values.toString().replace(", ", ","));
        }
        return rows;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
