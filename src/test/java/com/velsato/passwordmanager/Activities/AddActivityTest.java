/*
 * Drives AddActivity under Robolectric against a real EntryDatabase opened with the PIN "1234".
 * Each test checks what the view model holds, what the field list shows and what the database
 * holds after saving. The static AppUtil.editedEntry decides between adding and editing, so it is
 * cleared before and after every test. Every test starts the screen through start(), which waits
 * until the first list row is bound. Later changes are waited for with await(), which keeps
 * advancing the main looper and sleeping until a condition holds.
 */
package com.velsato.passwordmanager.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;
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
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.adapter.FieldAdapter;
import app.base.PasswordApp;
import app.core.AppSettings;
import app.core.DataRepository;
import app.core.SaveCategoryRunner;
import app.dialog.ApplicationChooserDialog;
import app.dialog.CategoryChooserDialog;
import app.dialog.FieldEditDialog;
import app.listeners.AddFieldSelectListener;
import app.model.Category;
import app.model.Field;
import app.model.FieldType;
import app.model.Template;
import app.util.AppUtil;

/** The add and edit screen, on a database opened as after unlock. */
@RunWith(RobolectricTestRunner.class)
public class AddActivityTest {
    private Application app;
    private EntryDatabase db;

    @Before
    public void openDatabase() {
        app = RuntimeEnvironment.getApplication();
        // Settings and database get the same PIN, matching the state the screen sees after an
        // unlock.
        new AppSettings(app).setPassword("1234");
        db = EntryDatabase.getInstance(app, "1234", null);
        // The field is static and outlives activities; a value left from another test would make
        // start() open in edit mode.
        AppUtil.editedEntry = null;
    }

    @After
    public void closeDatabase() {
        AppUtil.editedEntry = null;
        // Undoes openDatabase: the static edited entry is cleared and the shared database instance
        // closed.
        EntryDatabase.closeInstance();
    }

    @Test
    public void newEntryRefusesEmptyTitleThenSavesFieldsInOrder() throws Exception {
        AddActivity a = start();
        assertEquals(a.getString(R.string.add), a.getSupportActionBar().getTitle());
        // A new entry starts with these five default types, in this order, and every default field
        // has a negative id.
        assertEquals(Arrays.asList(FieldType.USERNAME, FieldType.EMAIL, FieldType.PASSWORD, FieldType.WEBSITE,
                FieldType.TEXT), types(a.viewModel.fields.getValue()));
        for (Field f : a.viewModel.fields.getValue()) assertTrue(f.id < 0);

        // With an empty title, save must set the title error and leave the activity running.
        shadowOf(a).clickMenuItem(R.id.action_save);
        assertEquals(a.getString(R.string.titleEmptyError), String.valueOf(a.titleInput.getError()));
        assertFalse(a.isFinishing());

        a.titleInput.setText("Mail");
        shadowOf(a).clickMenuItem(R.id.action_save);
        // Saving completes asynchronously, so the test waits for finish; result code 1 equals
        // Activity.RESULT_FIRST_USER.
        await(a::isFinishing);
        assertEquals(1, shadowOf(a).getResultCode());
        List<Template> all = db.entryDao().getAll();
        assertEquals(1, all.size());
        assertEquals("Mail", all.get(0).name);
        // Types read back by entry id must match the on-screen order, which shows the save keeps
        // list order.
        assertEquals(types(a.viewModel.fields.getValue()), types(db.fieldDao().getByEntryId(all.get(0).id)));
    }

    @Test
    public void editEntryUpdatesSameEntryAndDeletesOnlyRemovedField() throws Exception {
        // store() writes the entry; the lines after it rebuild a Template with its stored fields
        // and categories and place it in AppUtil.editedEntry, which start() then opens in edit
        // mode.
        int id = store("Bank", new Field(FieldType.USERNAME, "User", "bob"), new Field(FieldType.PIN, "PIN", "1111"),
                new Field(FieldType.TEXT, "Notes", "x"));
        List<Field> stored = db.fieldDao().getByEntryId(id);
        Template t = db.entryDao().getById(id);
        t.fields = stored;
        t.categories = db.categoryDao().getByEntryId(id);
        AppUtil.editedEntry = t;

        AddActivity a = start();
        assertEquals(a.getString(R.string.change), a.getSupportActionBar().getTitle());
        assertEquals("Bank", a.titleInput.getText().toString());
        assertEquals(Arrays.asList("bob", "1111", "x"), values(a.viewModel.fields.getValue()));

        // Position 1 is the PIN field. The adapter applies list changes asynchronously, so the
        // test waits until it shows two rows.
        a.viewModel.removeItem(1);
        await(() -> a.fieldAdapter.getItemCount() == 2);
        a.titleInput.setText("Bank 2");
        shadowOf(a).clickMenuItem(R.id.action_save);
        await(a::isFinishing);
        assertEquals(1, db.entryDao().getAll().size());
        assertEquals("Bank 2", db.entryDao().getById(id).name);
        List<Field> after = db.fieldDao().getByEntryId(id);
        // The two remaining rows keep the ids of the stored USERNAME and TEXT fields, so editing
        // updates them in place and only the PIN row is deleted.
        assertEquals(Arrays.asList(stored.get(0).id, stored.get(2).id), Arrays.asList(after.get(0).id, after.get(1).id));
        assertEquals(2, after.size());
    }

    @Test
    public void typingStoresTrimmedValuePrefixesWebsiteAndMasksPassword() throws Exception {
        AddActivity a = start();
        FieldAdapter.TextFieldHolder user = textRow(a, 0);
        // The model stores the trimmed value: "  bob  " becomes "bob".
        user.editText.setText("  bob  ");
        assertEquals("bob", a.viewModel.fields.getValue().get(0).value);

        EditText website = textRow(a, 3).editText;
        website.requestFocus();
        assertEquals("https://www.", website.getText().toString());
        user.editText.requestFocus();
        assertEquals("", website.getText().toString());

        FieldAdapter.TextFieldHolder password = textRow(a, 2);
        // Only the PASSWORD row gets the show/hide toggle and masked input; row 0, a USERNAME
        // field, has no end icon.
        assertEquals(TextInputLayout.END_ICON_PASSWORD_TOGGLE, password.inputLayout.getEndIconMode());
        assertTrue(password.editText.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(TextInputLayout.END_ICON_NONE, user.inputLayout.getEndIconMode());

        // A holder bound again to another field, as RecyclerView does when it recycles one, writes
        // only into that field.
        a.fieldAdapter.bindViewHolder(user, 1);
        user.editText.setText("eve@x.org");
        assertEquals(Arrays.asList("bob", "eve@x.org"), values(a.fieldAdapter.getCurrentList()).subList(0, 2));
    }

    @Test
    public void addFieldKeepsLimitsAndRefusesDuplicateTypeAndBlankName() throws Exception {
        AddActivity a = start();
        // With five default fields the add button only shows the limit toast.
        a.findViewById(R.id.btn_addField).performClick();
        assertEquals(a.getString(R.string.maxFieldsReached), ShadowToast.getTextOfLatestToast());

        // Removing one row leaves four, below the limit. idle() lets the change reach the adapter
        // before the dialog opens.
        a.viewModel.removeItem(4);
        idle();
        FieldEditDialog d = openAddFieldDialog(a);
        assertEquals(11, d.adapter.items.size());
        // A second PASSWORD field is refused with the per-type toast, and the list stays at four.
        pick(d, FieldType.PASSWORD);
        d.saveButton.performClick();
        assertEquals(a.getString(R.string.maxFieldTypesReached), ShadowToast.getTextOfLatestToast());
        assertEquals(4, a.viewModel.fields.getValue().size());

        d = openAddFieldDialog(a);
        pick(d, FieldType.PHONE);
        // Picking a type prefills its title as the name. A single space is then rejected as empty,
        // so blank names fail.
        assertEquals(a.getString(FieldType.PHONE.titleResId), d.nameInput.getText().toString());
        d.nameInput.setText(" ");
        d.saveButton.performClick();
        assertEquals(a.getString(R.string.fieldEmpty), String.valueOf(d.nameInput.getError()));
        d.nameInput.setText("Mobile");
        d.saveButton.performClick();
        idle();
        Field added = a.viewModel.fields.getValue().get(4);
        assertEquals(FieldType.PHONE, added.type);
        assertEquals("Mobile", added.label);
        // The added field lands at position 4 with id -6, and the adapter catches up to five rows.
        assertEquals(-6, added.id);
        await(() -> a.fieldAdapter.getItemCount() == 5);
    }

    @Test
    public void pencilChangesTypeNameAndVisibilityAndDeletes() throws Exception {
        AddActivity a = start();
        textRow(a, 0).editText.setText("abc");
        // The pencil opens the same dialog for this field, preselecting its type and name with
        // show-on-main checked.
        textRow(a, 0).editView.performClick();
        FieldEditDialog d = latestDialog();
        assertEquals(FieldType.USERNAME, d.adapter.selectedItems.get(0).type);
        assertEquals("Username", d.nameInput.getText().toString());
        assertTrue(d.showOnMainCheck.isChecked());

        pick(d, FieldType.NUMBER);
        d.nameInput.setText("Customer no");
        d.showOnMainCheck.setChecked(false);
        d.saveButton.performClick();
        idle();
        Field changed = a.viewModel.fields.getValue().get(0);
        assertEquals(FieldType.NUMBER, changed.type);
        assertEquals("Customer no", changed.label);
        assertFalse(changed.visible);
        // Changing the type also empties the typed value "abc", besides taking the new label and
        // the unchecked visibility.
        assertEquals("", changed.value);

        textRow(a, 1).editView.performClick();
        // In the dialog opened from a pencil, the iv_edit view removes the field: EMAIL is gone
        // and four rows remain.
        latestDialog().findViewById(R.id.iv_edit).performClick();
        idle();
        assertFalse(types(a.viewModel.fields.getValue()).contains(FieldType.EMAIL));
        assertEquals(4, a.viewModel.fields.getValue().size());

        // The edited field may also be set after show().
        d = new FieldEditDialog(a);
        // The dialog is shown before editedField and listener are assigned. The click comes after
        // both are set, and the list dropping from four to three shows the delete uses the values
        // present at click time.
        d.show();
        d.editedField = a.viewModel.fields.getValue().get(3);
        d.listener = new AddFieldSelectListener(a, d.editedField, 3);
        idle();
        d.findViewById(R.id.iv_edit).performClick();
        idle();
        assertEquals(3, a.viewModel.fields.getValue().size());
    }

    @Test
    public void dateFieldTakesPickedDateAndAppFieldTakesChosenApp() throws Exception {
        // Installs a package with a launcher activity in the shadow package manager, so the app
        // chooser has exactly this app to list.
        PackageInfo mail = new PackageInfo();
        mail.packageName = "org.example.mail";
        mail.applicationInfo = new ApplicationInfo();
        mail.applicationInfo.packageName = mail.packageName;
        mail.applicationInfo.nonLocalizedLabel = "Alpha Mail";
        shadowOf(app.getPackageManager()).installPackage(mail);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = mail.packageName;
        launcher.activityInfo.name = "org.example.mail.Main";
        launcher.activityInfo.applicationInfo = mail.applicationInfo;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(mail.packageName), launcher);

        AddActivity a = start();
        // Replaces the list with one DATE field and one APPLICATION field, then waits until row 0
        // is rebound as a date holder.
        a.viewModel.setItems(new ArrayList<>(Arrays.asList(new Field(-1, FieldType.DATE, "Birthday", "", false),
                new Field(-2, FieldType.APPLICATION, "App", "", false))));
        await(() -> row(a, 0) instanceof FieldAdapter.DateFieldHolder);
        row(a, 0).itemView.findViewById(R.id.ll_field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so (2024, 0, 15) is 15 January, stored as "15.01.2024".
        picker.updateDate(2024, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("15.01.2024", a.viewModel.fields.getValue().get(0).value);

        row(a, 1).itemView.findViewById(R.id.ll_field).performClick();
        ApplicationChooserDialog chooser = (ApplicationChooserDialog) ShadowDialog.getLatestDialog();
        // Waits for chooser.loading to become true, then expects the installed app as the first
        // item.
        await(() -> chooser.loading);
        assertEquals(mail.packageName, chooser.adapter.items.get(0).packageName);
        idle();
        rowIn(chooser.findViewById(R.id.recyclerView), 0).itemView.performClick();
        idle();
        assertEquals(mail.packageName, a.viewModel.fields.getValue().get(1).value);
        // Picking the app stores its package name as the field value and puts its label, "Alpha
        // Mail", into the title.
        assertEquals("Alpha Mail", a.titleInput.getText().toString());
    }

    @Test
    public void categoriesAreChosenShownAsChipsRemovedAndSaved() throws Exception {
        // The default categories are created when the database opens; the test waits for all four
        // before starting the screen.
        await(() -> db.categoryDao().getAll().size() == 4);
        AddActivity a = start();
        await(() -> a.viewModel.allCategories.getValue() != null);
        ChipGroup chips = a.findViewById(R.id.tag_group);
        // With nothing selected, the chip group holds a single placeholder chip.
        assertEquals(a.getString(R.string.noCategory), ((Chip) chips.getChildAt(0)).getText().toString());

        a.findViewById(R.id.iv_addNewCat).performClick();
        CategoryChooserDialog d = (CategoryChooserDialog) ShadowDialog.getLatestDialog();
        assertEquals(4, d.adapter.items.size());
        idle();
        // Choosing row 0 replaces the placeholder with a chip named after that category.
        rowIn(d.findViewById(R.id.recyclerView), 0).itemView.performClick();
        idle();
        String first = d.adapter.items.get(0).name;
        assertEquals(first, ((Chip) chips.getChildAt(0)).getText().toString());

        a.findViewById(R.id.iv_addNewCat).performClick();
        d = (CategoryChooserDialog) ShadowDialog.getLatestDialog();
        // Reopening offers three, because a category already selected is left out of the chooser.
        assertEquals(3, d.adapter.items.size());
        d.dismiss();

        ((Chip) chips.getChildAt(0)).performCloseIconClick();
        idle();
        // Closing the only chip removes the category, and the placeholder returns.
        assertEquals(a.getString(R.string.noCategory), ((Chip) chips.getChildAt(0)).getText().toString());

        Category work = db.categoryDao().getAll().get(3);
        // The selection is set directly on the view model; the save must link the entry to that
        // category.
        a.viewModel.selectedCategories.setValue(new ArrayList<>(Arrays.asList(work)));
        a.titleInput.setText("Shop");
        shadowOf(a).clickMenuItem(R.id.action_save);
        await(a::isFinishing);
        int id = db.entryDao().getAll().get(0).id;
        assertEquals(work.name, db.categoryDao().getByEntryId(id).get(0).name);
    }

    @Test
    public void draggingHandleReordersAndSavedOrderFollows() throws Exception {
        AddActivity a = start();
        // The touch starts at the centre of row 0's drag handle, converted from window to
        // RecyclerView coordinates, because dispatchTouchEvent takes view-local positions.
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        View handle = textRow(a, 0).dragHandle;
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        float x = at[0] + handle.getWidth() / 2f;
        float y = at[1] + handle.getHeight() / 2f;
        int[] rvAt = new int[2];
        rv.getLocationInWindow(rvAt);
        // One row pitch. The move goes 1.2 pitches down in six steps, so row 0 passes row 1. With
        // 100 px rows, y advances 20, 40, up to 120 px below the start.
        float step = row(a, 1).itemView.getTop() - row(a, 0).itemView.getTop();
        touch(rv, MotionEvent.ACTION_DOWN, x - rvAt[0], y - rvAt[1]);
        for (int i = 1; i <= 6; i++) {
            touch(rv, MotionEvent.ACTION_MOVE, x - rvAt[0], y - rvAt[1] + step * 1.2f * i / 6);
            // Idling between moves lets each step's drag handling run before the next event.
            idle();
        }
        touch(rv, MotionEvent.ACTION_UP, x - rvAt[0], y - rvAt[1] + step * 1.2f);
        // After release EMAIL leads in the model and USERNAME follows in the adapter; the saved
        // fields keep that order.
        await(() -> types(a.viewModel.fields.getValue()).indexOf(FieldType.EMAIL) == 0);
        assertEquals(FieldType.USERNAME, a.fieldAdapter.getCurrentList().get(1).type);

        a.titleInput.setText("Order");
        shadowOf(a).clickMenuItem(R.id.action_save);
        await(a::isFinishing);
        List<Field> saved = db.fieldDao().getByEntryId(db.entryDao().getAll().get(0).id);
        assertEquals(Arrays.asList(FieldType.EMAIL, FieldType.USERNAME), types(saved).subList(0, 2));
    }

    @Test
    public void focusingPasswordOffersGeneratedPassword() throws Exception {
        AddActivity a = start();
        EditText password = textRow(a, 2).editText;
        password.requestFocus();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Focusing the password field opens a popup menu; its generate item is invoked through the
        // shadow's click listener.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.item_generate_password));
        String value = password.getText().toString();
        // The generated value has 14 characters, including an upper-case letter, a lower-case
        // letter, a digit and one other character. It is also written through to the model.
        assertEquals(14, value.length());
        assertTrue(value.matches(".*[A-Z].*") && value.matches(".*[a-z].*") && value.matches(".*[0-9].*")
                && value.matches(".*[^A-Za-z0-9].*"));
        assertEquals(value, a.viewModel.fields.getValue().get(2).value);
    }

    /**
     * setup() runs create, start and resume. The wait covers the asynchronous list submission and
     * layout, so row(a, 0) has a holder.
     */
    private AddActivity start() throws Exception {
        AddActivity a = Robolectric.buildActivity(AddActivity.class).setup().get();
        await(() -> a.fieldAdapter.getItemCount() > 0 && row(a, 0) != null);
        return a;
    }

    /**
     * Saves through SaveCategoryRunner with a no-op callback. It returns the first entry's id,
     * which is right only while the database holds a single entry, as at the start of a test.
     */
    private int store(String title, Field... fields) {
        Template t = new Template(title, new ArrayList<>(Arrays.asList(fields)));
        t.categories = new ArrayList<>();
        new SaveCategoryRunner(new DataRepository(app, PasswordApp.executor), t, ok -> { }, PasswordApp.mainHandler).run();
        return db.entryDao().getAll().get(0).id;
    }

    private FieldEditDialog openAddFieldDialog(AddActivity a) {
        a.findViewById(R.id.btn_addField).performClick();
        return latestDialog();
    }

    /**
     * Idles first so the click's posted work has shown the dialog. The cast fails if another
     * dialog type was shown last.
     */
    private FieldEditDialog latestDialog() {
        idle();
        return (FieldEditDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Finds the type's position in the dialog adapter and clicks that row. The row must already be
     * bound, or the holder lookup gives null.
     */
    private void pick(FieldEditDialog d, FieldType type) {
        for (int i = 0; i < d.adapter.items.size(); i++) {
            if (d.adapter.items.get(i).type == type) rowIn(d.findViewById(R.id.recyclerView), i).itemView.performClick();
        }
        idle();
    }

    private static RecyclerView.ViewHolder row(AddActivity a, int i) {
        return rowIn(a.findViewById(R.id.recyclerview), i);
    }

    private static FieldAdapter.TextFieldHolder textRow(AddActivity a, int i) {
        return (FieldAdapter.TextFieldHolder) row(a, i);
    }

    /**
     * Gives null for a position with no bound holder, which is why callers wait for rows before
     * using them.
     */
    private static RecyclerView.ViewHolder rowIn(RecyclerView rv, int i) {
        return rv.findViewHolderForAdapterPosition(i);
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event whose down time and event time are both "now". It is recycled
        // after dispatch because obtain() draws from a shared pool.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static List<FieldType> types(List<Field> fields) {
        List<FieldType> types = new ArrayList<>();
        for (Field f : fields) types.add(f.type);
        return types;
    }

    private static List<String> values(List<Field> fields) {
        List<String> values = new ArrayList<>();
        for (Field f : fields) values.add(f.value);
        return values;
    }

    private static void idle() {
        // Advances the fake clock 50 ms and runs everything that falls due, including delayed
        // posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of 50 ms looper time plus a 10 ms real sleep for background threads.
        // The final assert fails the test if the condition never held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
