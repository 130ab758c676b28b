package app.core;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.listeners.LockAwareActivity;

/**
 * Lock-on-leave state of one LockAwareActivity: whether it was left, whether the next lock is
 * skipped, and the launcher that opens LockActivity in lock mode.
 */
public class LockManager {
    public final LockAwareActivity activity;
    public final AppSettings settings;
    /**
     * Set while the activity is left; checked on resume to decide whether to lock.
     */
    public boolean wasPaused = false;
    /**
     * Set just before starting a screen of the app, so that one return does not lock.
     */
    public boolean skipNextLock = false;
    public final ActivityResultLauncher<Intent> launcher;

    public LockManager(LockAwareActivity activity) {
        this.activity = activity;
        this.settings = new AppSettings(activity);
        // Registered while the activity is created, as the result API requires.
        this.launcher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Unlocked: the resume that follows does not lock again.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            // Any other result leaves wasPaused set, so the screen stays locked.
                            wasPaused = false;
                        }
                    }
                });
    }
}
