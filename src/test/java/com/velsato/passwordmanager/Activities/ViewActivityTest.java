/*
 * Drives ViewActivity under Robolectric against a real entry database. setUp stores the PIN, waits
 * for the default categories and saves one five-field entry through SaveCategoryRunner on the app
 * executor. Each test then opens the activity on an entry id with "pos" 3 and waits until every
 * field has a laid-out row. It then checks the title, chips, icon, masking, taps, long presses,
 * editing and deletion. Database calls go through bg on PasswordApp.executor, and until pumps the
 * main looper while polling, because loads run in the background and post their results back.
 * LoginFragmentTest reuses the static helpers, and tearDown closes the database instance after
 * each test.
 */
package com.velsato.passwordmanager.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import app.adapter.FieldAdapter2;
import app.base.PasswordApp;
import app.core.AppSettings;
import app.core.DataRepository;
import app.core.LoadCredentialRunner;
import app.core.SaveCategoryRunner;
import app.listeners.ViewActivityHandler;
import app.model.Category;
import app.model.Field;
import app.model.FieldType;
import app.model.Template;
import app.util.AppUtil;

/** ViewActivity on an entry saved through SaveCategoryRunner. */
@RunWith(RobolectricTestRunner.class)
public class ViewActivityTest {
    private Context ctx;
    private DataRepository repo;
    /**
     * Id of the "Mail" entry, learned by looking its title up after the save, since the runner's
     * callback is ignored.
     */
    private int entryId;
    private ViewActivity activity;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        repo = unlockedRepository(ctx);
        // Index 3 of getAll is taken as the Work category; the chip check in
        // showsEntryWithCategoriesAndFields expects R.string.work, which ties this index to the
        // order the defaults are stored in.
        Category work = bg(() -> repo.categoryDao.getAll()).get(3);
        // The five fields fix the row positions the tests use: 0 username, 1 password, 2 website,
        // 3 phone, 4 application. The application field names this test app's own package, so its
        // label and launcher intent can be resolved.
        entryId = save("Mail", Arrays.asList(work),
                new Field(-1, FieldType.USERNAME, "user", "alice", true),
                new Field(-2, FieldType.PASSWORD, "pass", "ab1!", false),
                new Field(-3, FieldType.WEBSITE, "site", "https://example.com", false),
                new Field(-4, FieldType.PHONE, "phone", "12345", false),
                new Field(-5, FieldType.APPLICATION, "app", ctx.getPackageName(), false));
    }

    @After
    public void tearDown() {
        // Closing the singleton means the next test's unlockedRepository does not get this test's
        // open instance.
        EntryDatabase.closeInstance();
    }

    @Test
    public void showsEntryWithCategoriesAndFields() throws Exception {
        open(entryId);
        assertEquals("Mail", activity.tV_title.getText().toString());
        // The line must be the localized label, a colon and a space, then a two-digit day and
        // month, a four-digit year and two-digit hours and minutes, with dots in the date and a
        // colon in the time.
        assertTrue(activity.tV_last_modified.getText().toString()
                .matches(ctx.getString(R.string.lastChange) + ": \\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d"));
        assertEquals(1, activity.categoryChips.getChildCount());
        assertEquals(ctx.getString(R.string.work), ((Chip) activity.categoryChips.getChildAt(0)).getText().toString());
        assertEquals("alice", content(0).getText().toString());
        assertEquals(5, list().getAdapter().getItemCount());
        // Row 4 shows the application's label from the package manager rather than the stored
        // package name.
        assertEquals(ctx.getPackageManager().getApplicationLabel(ctx.getApplicationInfo()).toString(),
                content(4).getText().toString());
        // The website's icon can't load here, so the default avatar stays.
        assertEquals(R.drawable.ic_baseline_account_circle_24, shadowOf(activity.iconView.getDrawable()).getCreatedFromResId());

        // Without categories one "noCategory" chip shows; a blank website is passed over for the app's icon.
        Drawable appIcon = new ColorDrawable(Color.RED);
        // The icon must be registered before open, because the activity picks its icon while
        // loading the entry.
        shadowOf(ctx.getPackageManager()).setApplicationIcon(ctx.getPackageName(), appIcon);
        open(save("Bare", new ArrayList<>(), new Field(-1, FieldType.WEBSITE, "site", " ", false),
                new Field(-2, FieldType.APPLICATION, "app", ctx.getPackageName(), false)));
        assertEquals(1, activity.categoryChips.getChildCount());
        assertEquals(ctx.getString(R.string.noCategory), ((Chip) activity.categoryChips.getChildAt(0)).getText().toString());
        // assertSame, not equals: the very drawable the package manager returns ends up in
        // iconView.
        assertSame(appIcon, activity.iconView.getDrawable());

        // An id with no stored entry, as after a delete, leaves the screen as it is.
        bg(() -> { new LoadCredentialRunner(repo, -7, new ViewActivityHandler(activity), PasswordApp.mainHandler).run(); return null; });
        // The runner posts its outcome through mainHandler, so idling the looper delivers it
        // before the check; a title still reading "Bare" shows the unknown id changed nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bare", activity.tV_title.getText().toString());
    }

    @Test
    public void passwordIsMaskedAndEyeRevealsColouredValue() throws Exception {
        open(entryId);
        String dot = ctx.getString(R.string.passwordPlaceHolder);
        // The mask has one placeholder per character, so the four characters of "ab1!" give four
        // placeholders.
        assertEquals(dot + dot + dot + dot, content(1).getText().toString());
        View eye = row(1).findViewById(R.id.iv_show_password);
        eye.performClick();
        CharSequence shown = content(1).getText();
        assertEquals("ab1!", shown.toString());
        Spanned spans = (Spanned) shown;
        // Here the digit '1' at index 2 gets a blue span, the '!' at index 3 a red one, and the
        // letters at 0 and 1 get no colour span.
        assertEquals(ctx.getColor(R.color.blue), spans.getSpans(2, 3, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(ctx.getColor(R.color.red), spans.getSpans(3, 4, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(0, spans.getSpans(0, 2, ForegroundColorSpan.class).length);
        // A second click toggles back to the mask.
        eye.performClick();
        assertEquals(dot + dot + dot + dot, content(1).getText().toString());

        // A revealed row bound again to an empty password shows nothing, and masked.
        eye.performClick();
        // After the third click row 1 is revealed; calling bind by hand stands in for the adapter
        // reusing this holder for another password.
        FieldAdapter2.PasswordViewHolder holder = (FieldAdapter2.PasswordViewHolder) list().findViewHolderForAdapterPosition(1);
        holder.bind(new Field(-9, FieldType.PASSWORD, "pass", "", false));
        assertEquals("", content(1).getText().toString());
        // bind resets masked, so a reused holder does not carry the revealed state over to its new
        // value.
        assertTrue(holder.masked);
    }

    @Test
    public void tapOpensWebsiteAppAndDialerOrHints() throws Exception {
        open(entryId);
        row(2).performClick();
        // getNextStartedActivity takes the intent off the queue, so each check sees only the
        // intent from the click just before it.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com", web.getDataString());
        row(4).performClick();
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals(ctx.getPackageName(), app.getComponent().getPackageName());
        // The app row starts the stored package's launcher entry, checked through its component
        // and CATEGORY_LAUNCHER.
        assertTrue(app.hasCategory(Intent.CATEGORY_LAUNCHER));
        row(3).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone value gets a "tel:" prefix and goes to ACTION_DIAL, which opens the dialer
        // without placing a call.
        assertEquals("tel:12345", dial.getDataString());
        row(0).performClick();
        // A username tap starts nothing; instead the holdToCopy snackbar tells the user to
        // long-press.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(snackbars().contains(ctx.getString(R.string.holdToCopy)));

        // A package that isn't installed starts no activity and shows the appNotInstalled snackbar
        // instead.
        open(save("Gone", new ArrayList<>(), new Field(-1, FieldType.APPLICATION, "app", "com.example.missing", false)));
        row(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(snackbars().contains(ctx.getString(R.string.appNotInstalled)));
    }

    @Test
    public void longPressCopiesTextLikeValuesButNotApps() throws Exception {
        open(entryId);
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // performLongClick returns whether the listener consumed the press: true for the password
        // row, false for the app row.
        assertTrue(row(1).performLongClick());
        assertEquals("ab1!", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(snackbars().contains(ctx.getString(R.string.copied)));
        assertFalse(row(4).performLongClick());
        // The clipboard still holds the password, so the app row's long press copied nothing.
        assertEquals("ab1!", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A NUMBER field is copied as well, so copying is not limited to the types found in the
        // Mail entry.
        open(save("Shop", new ArrayList<>(), new Field(-1, FieldType.NUMBER, "Customer no", "77001234", true)));
        assertTrue(row(0).performLongClick());
        assertEquals("77001234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void editOpensAddActivityAndReloadsAfterSave() throws Exception {
        open(entryId);
        activity.findViewById(R.id.fab_edit).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddActivity.class.getName(), add.getComponent().getClassName());
        // The entry reaches AddActivity through the static AppUtil.editedEntry, as the same object
        // rather than a copy in the intent.
        assertSame(activity.selectedEntry, AppUtil.editedEntry);

        // AddActivity saves the same entry under a new title and returns result 1.
        Template edited = activity.selectedEntry;
        edited.name = "Mail 2";
        bg(() -> { new SaveCategoryRunner(repo, edited, s -> { }, PasswordApp.mainHandler).run(); return null; });
        // RESULT_FIRST_USER is 1; receiving it makes ViewActivity load the entry again, and until
        // waits for the new title to appear.
        shadowOf(activity).receiveResult(add, Activity.RESULT_FIRST_USER, null);
        until(() -> "Mail 2".contentEquals(activity.tV_title.getText()));

        // After an edit, going back finishes with result 1 and returns the "pos" extra of 3 that
        // open passed in.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).getResultCode());
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("pos", -1));
    }

    @Test
    public void deleteAsksThenReturnsResult2WithPosition() throws Exception {
        open(entryId);
        // The delete item first opens a confirmation dialog, and its cancel button leaves the
        // activity running.
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(activity.isFinishing());

        shadowOf(activity).clickMenuItem(R.id.action_delete);
        // Confirming with btn_next finishes the activity with result code 2 and the same "pos"
        // extra of 3.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_next).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("pos", -1));
    }

    /**
     * Saves through the runner the app uses, then finds the id by title: the first entry with that
     * title wins, and a title that is not found fails with an AssertionError.
     */
    private int save(String title, List<Category> categories, Field... fields) throws Exception {
        // The fixed-size Arrays.asList view is copied into a resizable ArrayList before it goes
        // into the Template.
        Template t = new Template(title, new ArrayList<>(Arrays.asList(fields)));
        t.categories = categories;
        bg(() -> { new SaveCategoryRunner(repo, t, s -> { }, PasswordApp.mainHandler).run(); return null; });
        List<Template> all = bg(() -> repo.entryDao.getAll());
        for (Template e : all) if (e.name.equals(title)) return e.id;
        throw new AssertionError(title);
    }

    private void open(int id) {
        // The 3 in "pos" is not looked up anywhere; the tests only expect it back in the result
        // intent.
        Intent intent = new Intent(ctx, ViewActivity.class).putExtra("pos", 3).putExtra("id", id);
        ActivityController<ViewActivity> controller = Robolectric.buildActivity(ViewActivity.class, intent).setup();
        activity = controller.get();
        // setup only starts the load, so wait until selectedEntry is set and the RecyclerView has
        // one child per field. row() needs this, because findViewHolderForAdapterPosition returns
        // null for a position that is not laid out.
        until(() -> activity.selectedEntry != null && list().getChildCount() == activity.selectedEntry.fields.size());
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recyclerview);
    }

    private View row(int position) {
        // Throws a NullPointerException if the position has no laid-out view holder.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private TextView content(int position) {
        return row(position).findViewById(R.id.tv_content);
    }

    private List<String> snackbars() {
        // Runs posted main-thread work for 300 ms of looper time, so a snackbar shown by the last
        // click is in the view tree before the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        // Matches the Material snackbar text id anywhere under the decor view, so a snackbar still
        // on screen from an earlier action is returned too.
        if (v.getId() == com.google.android.material.R.id.snackbar_text) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
    }

    /** As after unlock: the PIN stored and the database created, with its four default categories. */
    public static DataRepository unlockedRepository(Context ctx) {
        // The PIN is stored first, as after unlock, and only then does the repository open the
        // database.
        new AppSettings(ctx).savePin("1234");
        DataRepository repo = new DataRepository(ctx, PasswordApp.executor);
        // The defaults are inserted in the background after the database is created, so poll until
        // all four exist; otherwise a test could read an empty category table.
        until(() -> bg(() -> repo.categoryDao.getAll().size()) == 4);
        return repo;
    }

    public static <T> T bg(Callable<T> work) throws Exception {
        // get() blocks the calling thread until the work finishes and rethrows any failure wrapped
        // in ExecutionException.
        return PasswordApp.executor.submit(work).get();
    }

    public static void until(Callable<Boolean> condition) {
        try {
            // Up to 1000 rounds, each idling the main looper for 10 ms and then sleeping 10 ms of
            // real time, which is about 10 s of real waiting before the test fails. Idling runs
            // the callbacks that background threads posted, and sleeping gives the executor time
            // to work.
            for (int i = 0; i < 1000; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                if (condition.call()) return;
                Thread.sleep(10);
            }
            throw new AssertionError("condition not reached");
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
