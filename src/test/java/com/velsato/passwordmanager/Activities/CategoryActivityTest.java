/*
 * Runs CategoryActivity on a repository from ViewActivityTest.unlockedRepository, which holds the
 * four default categories, and checks listing, adding, renaming and deleting through its dialogs.
 * Setup waits until four rows are laid out. bg and until, also taken from ViewActivityTest, read
 * the database and wait for the list to change. The shared database is closed after each test.
 */
package com.velsato.passwordmanager.Activities;

import static com.velsato.passwordmanager.Activities.ViewActivityTest.bg;
import static com.velsato.passwordmanager.Activities.ViewActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsato.passwordmanager.Databases.EntryDatabase;
import com.velsato.passwordmanager.free.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

/** The categories screen on the database as it is after the first unlock. */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {
    private Context ctx;
    private DataRepository repo;
    private CategoryActivity activity;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        repo = ViewActivityTest.unlockedRepository(ctx);
        activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        // Counts laid-out children, so it relies on all categories fitting on screen.
        until(() -> list().getChildCount() == 4);
    }

    @After
    public void tearDown() {
        EntryDatabase.closeInstance();
    }

    @Test
    public void listsStoredCategoriesSortedByName() {
        // Rows must follow name order of the stored default names: movie, others, shopping, work.
        assertEquals(Arrays.asList(ctx.getString(R.string.movie), ctx.getString(R.string.others),
                ctx.getString(R.string.shopping), ctx.getString(R.string.work)), rowNames());
    }

    @Test
    public void addStoresNewCategory() {
        activity.findViewById(R.id.fab_add_category).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(ctx.getString(R.string.addCategory), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        Button save = dialog.findViewById(R.id.btn_next);
        EditText name = dialog.findViewById(R.id.et_field_name);
        // Save stays disabled for an empty or whitespace-only name, and "Bank" enables it.
        assertFalse(save.isEnabled());
        name.setText("   ");
        assertFalse(save.isEnabled());
        name.setText("Bank");
        assertTrue(save.isEnabled());
        save.performClick();
        until(() -> list().getChildCount() == 5);
        // "Bank" sorts before the defaults, so it appears as the first of five rows.
        assertEquals("Bank", rowNames().get(0));
    }

    @Test
    public void renameKeepsTheId() {
        // Position 3 is work in the sorted list. After renaming to "Accounts" it sorts to position
        // 0 with the same id, so rename updates the row in place.
        Category work = activity.categoryAdapter.getCurrentList().get(3);
        list().findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(ctx.getString(R.string.changeCategory), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        EditText name = dialog.findViewById(R.id.et_field_name);
        assertEquals(work.name, name.getText().toString());
        name.setText("Accounts");
        dialog.findViewById(R.id.btn_next).performClick();
        until(() -> rowNames().get(0).equals("Accounts"));
        assertEquals(4, rowNames().size());
        assertEquals(work.id, activity.categoryAdapter.getCurrentList().get(0).id);
    }

    @Test
    public void deleteRemovesCategoryAndLinksButKeepsEntries() throws Exception {
        Category movie = activity.categoryAdapter.getCurrentList().get(0);
        Template t = new Template("Cinema", new ArrayList<>(Arrays.asList(new Field(-1, FieldType.TEXT, "note", "x", false))));
        t.categories = new ArrayList<>(Arrays.asList(movie));
        // Stores an entry linked to the movie category, so the delete below can be checked for
        // keeping the entry while dropping the link.
        bg(() -> { new SaveCategoryRunner(repo, t, s -> { }, PasswordApp.mainHandler).run(); return null; });
        int entryId = bg(() -> repo.entryDao.getAll()).get(0).id;

        list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        // The delete icon opens a confirmation dialog, and its btn_next confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_next).performClick();
        until(() -> list().getChildCount() == 3);
        assertFalse(rowNames().contains(movie.name));
        assertEquals(1, bg(() -> repo.entryDao.getAll()).size());
        assertEquals(0, bg(() -> repo.categoryDao.getByEntryId(entryId)).size());
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recyclerView);
    }

    private List<String> rowNames() {
        // Reads the laid-out children in child order, which matches adapter order only while every
        // row is on screen.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++)
            names.add(((TextView) list().getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        return names;
    }
}
