package app.listeners;

import com.velsato.passwordmanager.Activities.LockActivity;
import com.velsato.passwordmanager.Databases.EntryDatabase.ResultListener;
import com.velsato.passwordmanager.free.R;

import app.core.SecureStorage;

/**
 * A listener that handles the outcome of a PIN check for {@link LockActivity}.
 * <p>
 * On success the PIN is saved if no stored password entry exists yet and the unlock
 * is completed; on failure an error message is shown.
 * </p>
 */
public class PinCheckCallback
        implements ResultListener
{

    public final LockActivity activity;
    public final String pin;

    public PinCheckCallback(LockActivity activity, String pin)
    {
        this.activity = activity;
        this.pin = pin;
    }

    @Override
    public void onSuccess()
    {
        SecureStorage storage = activity.pinSettings.storage;
        // The stored key name is looked up first; the PIN is only written when no stored entry
        // exists under it.
        String key = storage.keyProvider.getCredential("Password");
        if (key == null || !storage.preferences.contains(key))
        {
            // Saves the PIN on the first successful check, establishing it for later checks.
            activity.pinSettings.savePin(pin);
        }
        // The flag is cleared on both outcomes so another attempt can start.
        activity.authInProgress = false;
        LockActivity.finishUnlock(activity);
    }

    @Override
    public void onFailure()
    {
        activity.authInProgress = false;
        activity.showError(R.string.wrong_pin);
    }
}
