package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velsato.passwordmanager.Activities.LockActivity;

import app.core.LockManager;
import app.vault.base.ui.FragmentHost;

/**
 * A base {@link AppCompatActivity} that locks the app again when the user returns to it.
 * <p>
 * When the activity is paused without a configuration change, the {@link LockManager} remembers it;
 * on resume, if the "LockOnLeave" setting allows it, the {@link LockActivity} is launched.
 * {@link #skipNextLock()} suppresses the next lock.
 * </p>
 */
public abstract class LockAwareActivity
        extends AppCompatActivity
        implements FragmentHost
{

    public LockManager lockManager;

    @Override
    public void skipNextLock()
    {
        // Set before starting another screen of the app so the following resume does not demand
        // the PIN.
        lockManager.skipNextLock = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        lockManager = new LockManager(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        LockManager lockManager = this.lockManager;
        // A rotation or other configuration change is not counted as leaving the app.
        if (!lockManager.activity.isChangingConfigurations() && !lockManager.wasPaused && !lockManager.skipNextLock)
        {
            lockManager.wasPaused = true;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        LockManager lockManager = this.lockManager;
        SharedPreferences preferences = lockManager.settings.preferences;
        // A missing preferences object is treated as LockOnLeave enabled, the default.
        if ((preferences == null || preferences.getBoolean("LockOnLeave", true)) && lockManager.wasPaused && !lockManager.skipNextLock)
        {
            // The flags stay set while the lock screen is open; they are only cleared on a resume
            // that does not lock.
            Intent intent = new Intent(lockManager.activity, LockActivity.class);
            intent.putExtra("lock", true);
            lockManager.launcher.launch(intent, null);
        }
        else
        {
            lockManager.wasPaused = false;
            lockManager.skipNextLock = false;
        }
    }

}
