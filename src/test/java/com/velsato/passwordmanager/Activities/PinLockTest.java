/*
 * Exercises the PIN flow end to end, from first setup through the lock screen, the change screen
 * and reset. Each step checks the screens started, the stored PIN and the database file. Helpers
 * type into fields, click, and then wait with await() until the screen finishes or shows an error.
 * Started activities are read from the application's shadow, which collects intents from every
 * activity. setUpPin leaves a stored PIN, a closed database and an empty start queue, so a test
 * begins where the lock screen would after a first setup.
 */
package com.velsato.passwordmanager.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.velsato.passwordmanager.Databases.EntryDatabase;
import com.velsato.passwordmanager.free.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.core.AppSettings;
import app.model.Category;

/** PIN setup, unlock, wrong PIN, change and reset, driven through the activities. */
@RunWith(RobolectricTestRunner.class)
public class PinLockTest {

    /**
     * RobolectricTestRunner gives each test a fresh application, so preferences and database files
     * do not carry over.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // EntryDatabase keeps a static instance that outlives the per-test application, so it is
        // closed after every test.
        EntryDatabase.closeInstance();
    }

    /**
     * idle() runs only tasks due now, without moving the clock; the 10 ms real sleep gives
     * background threads time. At most 1000 rounds run, and the last assert fails if the condition
     * never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String error(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_error)).getText().toString();
    }

    private static int inputType(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getInputType();
    }

    /**
     * Each call removes and returns the oldest started intent, so successive calls consume the
     * queue in order, and an empty queue gives null.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Types a PIN twice on the setup screen and clicks; returns once the screen has finished. */
    private MasterPasswordActivity setUp(MasterPasswordActivity activity, String pin) throws InterruptedException {
        // Both fields get the same PIN, so the identical-PINs check passes and setup can finish.
        type(activity, R.id.et_password, pin);
        type(activity, R.id.et_password_repeat, pin);
        activity.findViewById(R.id.btn_unlock).performClick();
        await(activity::isFinishing);
        return activity;
    }

    private void setUpPin(String pin) throws InterruptedException {
        // Closes the database setup opened and drops the lock-screen intent setup queued, so tests
        // see only what they start themselves.
        setUp(Robolectric.buildActivity(MasterPasswordActivity.class).setup().get(), pin);
        EntryDatabase.closeInstance();
        shadowOf(app).clearNextStartedActivities();
    }

    /** Types the PIN on a lock screen and clicks unlock; returns once it finished or showed an error. */
    private LockActivity unlock(Intent intent, String pin) throws InterruptedException {
        // The intent sets the mode. A plain launch starts MainActivity on success, while "lock"
        // true returns RESULT_OK instead.
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, intent).setup().get();
        type(lock, R.id.et_password, pin);
        lock.findViewById(R.id.btn_unlock).performClick();
        // The wait also ends on a non-empty error, so a wrong PIN returns promptly instead of
        // failing the wait.
        await(() -> lock.isFinishing() || !error(lock).isEmpty());
        return lock;
    }

    private LockActivity unlock(String pin) throws InterruptedException {
        return unlock(new Intent(app, LockActivity.class), pin);
    }

    @Test
    public void firstRunAsksForPinAndCreatesDatabase() throws InterruptedException {
        // With no PIN stored, the lock screen finishes at once and starts the setup screen.
        LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        assertTrue(lock.isFinishing());
        Intent setup = nextStarted();
        assertEquals(MasterPasswordActivity.class.getName(), setup.getComponent().getClassName());

        MasterPasswordActivity master = Robolectric.buildActivity(MasterPasswordActivity.class, setup).setup().get();
        // Empty fields give pin_empty, and 1234 against 1243 gives pins_not_identical. Both are
        // checked without waiting, so they appear synchronously.
        master.findViewById(R.id.btn_unlock).performClick();
        assertEquals(app.getString(R.string.pin_empty), error(master));
        type(master, R.id.et_password, "1234");
        type(master, R.id.et_password_repeat, "1243");
        master.findViewById(R.id.btn_unlock).performClick();
        assertEquals(app.getString(R.string.pins_not_identical), error(master));

        setUp(master, "1234");
        assertEquals(LockActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("1234", new AppSettings(app).getPassword());
        // A finished setup stores the PIN, creates database.db, seeds the four categories and
        // starts the lock screen.
        assertTrue(app.getDatabasePath("database.db").exists());
        Set<String> names = new HashSet<>();
        for (Category category : EntryDatabase.instance.categoryDao().getAll()) names.add(category.name);
        assertEquals(Set.of(app.getString(R.string.work), app.getString(R.string.movie),
                app.getString(R.string.shopping), app.getString(R.string.others)), names);
    }

    @Test
    public void unlockChecksPinStoresItAndOpensMainOrReturnsInLockMode() throws InterruptedException {
        setUpPin("1234");
        AppSettings settings = new AppSettings(app);
        // Deletes the stored PIN straight from the secure preferences, under the encoded key
        // "Password". A later getPassword of "1234" then shows the unlock wrote it back, while the
        // wrong PIN wrote nothing.
        settings.secureStorage.preferences.edit().remove(settings.secureStorage.keyEncoder.encode("Password")).apply();

        LockActivity wrong = unlock("9999");
        assertEquals(app.getString(R.string.wrong_pin), error(wrong));
        assertFalse(wrong.isFinishing());
        assertNull(settings.getPassword());

        assertTrue(unlock("1234").isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("1234", settings.getPassword());

        // In lock mode a correct PIN sets RESULT_OK and starts nothing, unlike the plain launch
        // above that opened MainActivity.
        LockActivity lockMode = unlock(new Intent(app, LockActivity.class).putExtra("lock", true), "1234");
        assertEquals(Activity.RESULT_OK, shadowOf(lockMode).getResultCode());
        assertNull(nextStarted());
    }

    @Test
    public void changePinRekeysDatabase() throws InterruptedException {
        setUpPin("1234");
        LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        lock.findViewById(R.id.tv_change_pin).performClick();
        Intent change = nextStarted();
        assertEquals(ChangeMasterPinActivity.class.getName(), change.getComponent().getClassName());

        ChangeMasterPinActivity activity = Robolectric.buildActivity(ChangeMasterPinActivity.class, change).setup().get();
        activity.findViewById(R.id.btn_unlock).performClick();
        assertEquals(app.getString(R.string.pin_empty), error(activity));
        type(activity, R.id.et_new_pin, "5678");
        type(activity, R.id.et_new_pin_repeat, "5679");
        // The current PIN is still empty here, yet the mismatch is reported, so new PINs are
        // compared before the current PIN is checked.
        activity.findViewById(R.id.btn_unlock).performClick();
        assertEquals(app.getString(R.string.pins_not_identical), error(activity));
        type(activity, R.id.et_current_pin, "0000");
        type(activity, R.id.et_new_pin_repeat, "5678");
        activity.findViewById(R.id.btn_unlock).performClick();
        // The current-PIN check finishes later, so the error is awaited rather than read at once.
        await(() -> error(activity).equals(app.getString(R.string.wrong_pin)));

        type(activity, R.id.et_current_pin, "1234");
        activity.findViewById(R.id.btn_unlock).performClick();
        await(activity::isFinishing);
        // After the change, settings hold 5678, the old PIN gets wrong_pin and 5678 unlocks.
        assertEquals("5678", new AppSettings(app).getPassword());
        assertEquals(app.getString(R.string.wrong_pin), error(unlock("1234")));
        assertTrue(unlock("5678").isFinishing());
    }

    @Test
    public void resetDeletesDatabaseAndStartsOver() throws InterruptedException {
        setUpPin("1234");
        AppSettings settings = new AppSettings(app);
        LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        // Biometrics are turned on first, so the test can see that reset turns them off.
        settings.preferences.edit().putBoolean("Biometrics", true).apply();

        lock.findViewById(R.id.tv_reset).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the reset work posted from the dialog button before the file, PIN, biometrics flag
        // and next screen are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(app.getDatabasePath("database.db").exists());
        assertNull(settings.getPassword());
        assertFalse(settings.isBiometricsEnabled());
        assertEquals(MasterPasswordActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void keyboardToggleSwapsInputTypeOnAllThreeScreensAndIsKept() {
        MasterPasswordActivity master = Robolectric.buildActivity(MasterPasswordActivity.class).setup().get();
        int first = inputType(master, R.id.et_password);
        // The keyboard toggle flips between input types 18 and 145; whichever one the field starts
        // with, other is the remaining one.
        int other = first == 18 ? 145 : 18;
        master.findViewById(R.id.iv_change_keyboard).performClick();
        assertEquals(other, inputType(master, R.id.et_password));
        assertEquals(other, inputType(master, R.id.et_password_repeat));

        ChangeMasterPinActivity change = Robolectric.buildActivity(ChangeMasterPinActivity.class).setup().get();
        // The choice is kept in settings. The change screen opens with the toggled type and its
        // toggle switches back to first. The lock screen then opens with first, and its toggle
        // leaves settings holding other.
        assertEquals(other, inputType(change, R.id.et_current_pin));
        change.findViewById(R.id.iv_change_keyboard).performClick();
        assertEquals(first, inputType(change, R.id.et_new_pin));

        LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        assertEquals(first, inputType(lock, R.id.et_password));
        lock.findViewById(R.id.iv_change_keyboard).performClick();
        assertEquals(other, inputType(lock, R.id.et_password));
        assertEquals(other, new AppSettings(app).getKeyboardType());
    }

    @Test
    public void fingerprintSuccessReplaysStoredPin() throws InterruptedException {
        setUpPin("1234");
        new AppSettings(app).preferences.edit().putBoolean("Biometrics", true).apply();
        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));
        // With biometrics enabled and the shadow manager able to authenticate, the lock screen
        // shows a custom end icon and starts a prompt by itself.
        biometrics.setCanAuthenticate(true);

        LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextInputLayout layout = lock.findViewById(R.id.til_password);
        assertEquals(TextInputLayout.END_ICON_CUSTOM, layout.getEndIconMode());
        assertTrue(lock.authInProgress);
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());

        // A successful prompt unlocks with the stored PIN and opens MainActivity.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        await(lock::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void leavingAndResumingLocksUnlessSkippedOrOff() throws InterruptedException {
        setUpPin("1234");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity screen = controller.get();
        // Leaving and returning starts LockActivity for a result, with "lock" set to true.
        controller.pause().resume();
        ShadowActivity.IntentForResult locked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LockActivity.class.getName(), locked.intent.getComponent().getClassName());
        assertTrue(locked.intent.getBooleanExtra("lock", false));

        assertEquals(Activity.RESULT_OK, shadowOf(unlock(locked.intent, "1234")).getResultCode());
        controller.pause();
        // The result arrives between pause and resume, matching the order in which an activity
        // receives results. RESULT_OK means the next resume starts no lock.
        shadowOf(screen).receiveResult(locked.intent, Activity.RESULT_OK, null);
        controller.resume();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        // skipNextLock suppresses one lock; with LockOnLeave turned off, no lock is started at
        // all.
        screen.skipNextLock();
        controller.pause().resume();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        new AppSettings(app).preferences.edit().putBoolean("LockOnLeave", false).apply();
        controller.pause().resume();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        LockActivity lock = Robolectric.buildActivity(LockActivity.class, locked.intent).setup().get();
        // Back on a lock-mode lock screen finishes it.
        lock.onBackPressed();
        assertTrue(lock.isFinishing());
    }
}
