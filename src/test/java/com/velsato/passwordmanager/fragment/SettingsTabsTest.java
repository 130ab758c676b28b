/*
 * Runs MainActivity under Robolectric on a database opened with the stored PIN, and checks the
 * settings tab, the generator tab and the interstitial count. setUp stores the PIN, clears the
 * process-wide ViewModel factory, waits for the four default categories, adds the entry "alpha"
 * and starts the activity; tearDown closes the shared database so each test opens its own. openTab
 * switches tabs through the bottom navigation, listed reads what the list tab's adapter shows, and
 * transfer plays the whole export or import flow (file picker result, password dialog, result
 * dialog). Waits are polling loops with a main-looper idle, because database and file work finish
 * off the main thread.
 */
package com.velsato.passwordmanager.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.core.AdManager;
import app.core.AppSettings;
import app.core.InterstitialLoadCallback;
import app.dialog.ResultDialog;
import app.model.Template;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velsato.passwordmanager.Activities.MainActivity;
import com.velsato.passwordmanager.Databases.EntryDatabase;
import com.velsato.passwordmanager.free.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** MainActivity after unlock: the settings tab (export, import, lock switches), the generator tab and the interstitial count. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabsTest {
    static final String PIN = "1234";
    Application app;
    ActivityController<MainActivity> controller;
    File backup;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // As after first-run setup: the PIN stored, the database created with its default categories.
        new AppSettings(app).setPassword(PIN);
        // AndroidViewModelFactory keeps the first test's Application process-wide; a real process has one.
        java.lang.reflect.Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        // The field is private and static, so it must be made accessible; setting it to null makes
        // the next factory lookup build a new one for this test's Application.
        factory.setAccessible(true);
        factory.set(null, null);
        EntryDatabase db = EntryDatabase.getInstance(app, PIN, null);
        // Polls at most 500 times 20 ms (about 10 s) until the categories reach 4; if they never
        // do, the assert below fails the setup.
        for (int i = 0; i < 500 && db.categoryDao().getAll().size() < 4; i++) Thread.sleep(20);
        assertEquals(4, db.categoryDao().getAll().size());
        // Every test starts with this one entry, which is why "alpha" appears in the expected
        // lists.
        db.entryDao().insert(new Template("alpha", new ArrayList<>()));
        // Both the export target and the import source: transfer hands this file's URI back as the
        // picked document.
        backup = new File(app.getFilesDir(), "backup.db");
        // setup() runs create, start and resume, so the activity only starts once the PIN and the
        // database exist.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        // Without this the next test's getInstance would hand back this test's open database
        // instead of opening it again.
        EntryDatabase.closeInstance();
    }

    static void idle() {
        // Runs the tasks queued on the main looper, so posted UI work such as fragment
        // transactions and result callbacks happens before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    <T> T openTab(int id) {
        // Selecting the bottom-navigation item navigates, idle() lets the transaction commit, and
        // the nav host's primary navigation fragment is then the tab just opened. The cast is
        // unchecked, so asking for the wrong fragment type fails with ClassCastException where the
        // caller assigns it.
        MainActivity activity = controller.get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(id);
        idle();
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    List<String> titles() {
        // Reads the names straight from the database, bypassing the UI, so it shows what is stored
        // even when no tab has reloaded.
        List<String> titles = new ArrayList<>();
        for (Template t : EntryDatabase.getInstance(app, PIN, null).entryDao().getAll()) titles.add(t.name);
        return titles;
    }

    /** The entry titles the list tab shows once it has loaded. */
    List<String> listed() throws InterruptedException {
        LoginFragment list = openTab(R.id.loginFragment);
        List<String> shown = new ArrayList<>();
        // Stops at the first poll that finds any entry, or after 500 polls of 20 ms (about 10 s)
        // with an empty list; the caller's assert then fails. Items whose fields are null are
        // skipped.
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(20);
            idle();
            for (Template t : list.entryAdapter.getCurrentList()) if (t.fields != null) shown.add(t.name);
        }
        return shown;
    }

    /** Clicks export or import, picks the backup file, types the password and waits for the result. */
    ResultDialog transfer(SettingsFragment fragment, int button, String password) throws Exception {
        fragment.requireView().findViewById(button).performClick();
        ShadowActivity activity = shadowOf(controller.get());
        // The click started the picker through startActivityForResult; Robolectric only records
        // it, so this answers it with RESULT_OK and the backup file's URI as if it had been
        // chosen. If no activity was started, the call yields null and this line throws.
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(backup)));
        // The picked file opens the password dialog, which is the latest dialog at this point.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        dialog.findViewById(R.id.btn_ok).performClick();
        // Polls up to 200 times 50 ms (about 10 s) until a showing ResultDialog appears, because
        // the export or import finishes off the main thread.
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof ResultDialog
                && ShadowDialog.getLatestDialog().isShowing()); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof ResultDialog);
        ResultDialog result = (ResultDialog) ShadowDialog.getLatestDialog();
        // Closes the result before returning; its status and message stay readable on the returned
        // object.
        result.findViewById(R.id.btn_ok).performClick();
        return result;
    }

    @Test
    public void exportThenImportRestoresTheEntries() throws Exception {
        // The lock screen checks the PIN on database.db on every start after the first, before entries are written.
        assertTrue(EntryDatabase.verifyPassword(app, PIN, "database.db"));
        // Added after the activity started, so restoring both "alpha" and "mail" shows the export
        // took the database as it stood at the click.
        EntryDatabase.getInstance(app, PIN, null).entryDao().insert(new Template("mail", new ArrayList<>()));
        ResultDialog result = transfer(openTab(R.id.settingsFragment), R.id.btn_export, "secret");
        assertEquals(ResultDialog.Status.SUCCESS, result.status);
        assertTrue(backup.length() > 0);

        EntryDatabase db = EntryDatabase.getInstance(app, PIN, null);
        // Replacing everything with "beta" makes the import's effect visible: after a restore
        // "beta" must be gone.
        for (Template t : db.entryDao().getAll()) db.entryDao().delete(t);
        db.entryDao().insert(new Template("beta", new ArrayList<>()));
        assertEquals(List.of("beta"), listed());

        result = transfer(openTab(R.id.settingsFragment), R.id.btn_import, "secret");
        assertEquals(ResultDialog.Status.SUCCESS, result.status);
        assertEquals(app.getString(R.string.import_success), result.message);
        // The import replaced the entries rather than merging them, since "beta" is no longer
        // listed.
        assertEquals(List.of("alpha", "mail"), listed());
        // Although the backup was made under "secret", the live file opens with the PIN after the
        // import.
        assertTrue(EntryDatabase.verifyPassword(app, PIN, "database.db"));
    }

    @Test
    public void importWithWrongPasswordKeepsTheDatabase() throws Exception {
        // A copy of the live file, so the backup is under the PIN and not under "wrong"; "beta" is
        // inserted only after the copy.
        Files.copy(app.getDatabasePath("database.db").toPath(), backup.toPath());
        EntryDatabase.getInstance(app, PIN, null).entryDao().insert(new Template("beta", new ArrayList<>()));
        SettingsFragment fragment = openTab(R.id.settingsFragment);

        ResultDialog result = transfer(fragment, R.id.btn_import, "wrong");
        assertEquals(ResultDialog.Status.ERROR, result.status);
        assertEquals(app.getString(R.string.wrong_pin), result.message);
        // "beta" is still there, so the failed import left the live database unchanged.
        assertEquals(List.of("alpha", "beta"), titles());
        assertTrue(EntryDatabase.verifyPassword(app, PIN, "database.db"));
    }

    @Test
    public void importOfAFileThatIsNotAnExportKeepsTheEntries() throws Exception {
        // Plain text: the first import must be refused with the same message as a wrong password.
        Files.writeString(backup.toPath(), "shopping list: milk, bread");
        ResultDialog result = transfer(openTab(R.id.settingsFragment), R.id.btn_import, "secret");
        assertEquals(app.getString(R.string.wrong_pin), result.message);

        // An SQLite file that the app never wrote
        backup.delete();
        android.database.sqlite.SQLiteDatabase other = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(backup, null);
        other.execSQL("CREATE TABLE notes (text TEXT)");
        other.execSQL("INSERT INTO notes VALUES ('milk')");
        other.close();
        result = transfer(openTab(R.id.settingsFragment), R.id.btn_import, "secret");
        assertEquals(app.getString(R.string.wrong_pin), result.message);
        // Neither refused import touched the entries, and the list tab still shows only "alpha".
        assertEquals(List.of("alpha"), listed());
    }

    @Test
    public void interstitialLoadsAtZeroAndALoadedOneIsShownAndRestartsTheCount() {
        SharedPreferences ads = new AppSettings(app).adPreferences;
        // 8 is only the fallback for a missing key, so 7 shows the count was stored and changed
        // during the start in setUp.
        assertEquals(7, ads.getInt("IAC", 8));
        ads.edit().putInt("IAC", 0).apply();
        // The stand-in has no ad to give: the count stays at 0 and the next start tries again.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The second start left the count at 0 because InterstitialAd.load reports a failure at
        // once here.
        assertEquals(0, ads.getInt("IAC", 8));

        List<Activity> shownOn = new ArrayList<>();
        // Calls onAdLoaded directly with an ad whose show() records the activity it is shown on.
        new InterstitialLoadCallback(new AdManager(controller.get()), new AdManager.AdRequestListener() {})
                .onAdLoaded(new InterstitialAd() {
                    @Override
                    public void show(Activity activity) {
                        shownOn.add(activity);
                    }
                });
        assertEquals(List.of(controller.get()), shownOn);
        // Showing the ad on the main activity set the count to 8.
        assertEquals(8, ads.getInt("IAC", 8));
    }

    @Test
    public void switchesSetFingerprintUnlockAndLockOnLeave() {
        SettingsFragment fragment = openTab(R.id.settingsFragment);
        View view = fragment.requireView();
        // The click ticks the switch, which turns biometric unlock on in AppSettings.
        view.findViewById(R.id.sw_fingerprint).performClick();
        assertTrue(new AppSettings(app).isBiometricsEnabled());

        view.findViewById(R.id.sw_lock_on_leave).performClick();
        // After leaving and returning, nothing has been started for result on the activity.
        controller.pause().resume();
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
    }

    @Test
    public void generatorHonoursLengthAndClasses() {
        GeneratorFragment fragment = openTab(R.id.generatorFragment);
        View view = fragment.requireView();
        TextView password = view.findViewById(R.id.tv_password);

        ((SeekBar) view.findViewById(R.id.sb_length)).setProgress(20 - GeneratorFragment.MIN_LENGTH);
        view.findViewById(R.id.cb_uppercase).performClick();
        view.findViewById(R.id.cb_lowercase).performClick();
        // The three clicks untick uppercase, lowercase and symbols, leaving digits, so the result
        // is 20 digits.
        view.findViewById(R.id.cb_symbols).performClick();
        idle();
        assertTrue(password.getText().toString().matches("[0-9]{20}"));

        ((SeekBar) view.findViewById(R.id.sb_length)).setProgress(6 - GeneratorFragment.MIN_LENGTH);
        // Ticks uppercase again and unticks digits, leaving only uppercase at length 6.
        view.findViewById(R.id.cb_uppercase).performClick();
        view.findViewById(R.id.cb_digits).performClick();
        idle();
        String ticked = password.getText().toString();
        view.findViewById(R.id.btn_generate).performClick();
        idle();
        assertTrue(password.getText().toString().matches("[A-Z]{6}"));
        // With letters drawn evenly, a new password equals the old one about 1 time in 26^6 =
        // 308,915,776.
        assertNotEquals(ticked, password.getText().toString());
    }
}
