package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings ("Version", "Biometrics", "LockOnLeave", the PIN keyboard), the ad counter
 * ("IAC") and the master PIN kept in SecureStorage.
 */
public class AppSettings {
    /**
     * Writes use apply(), so they are saved asynchronously and a read right after sees the new
     * value.
     */
    public final SharedPreferences preferences;
    public final SharedPreferences adPreferences;
    public final SecureStorage secureStorage;
    /**
     * The same object as secureStorage under a second name.
     */
    public final SecureStorage storage;

    public AppSettings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        adPreferences = context.getSharedPreferences("ads", Context.MODE_PRIVATE);
        secureStorage = new SecureStorage(context);
        storage = secureStorage;
    }

    /** The PIN fields' input type: 18 (number password) unless 145 (visible text password) was chosen. */
    public int getKeyboardType() {
        // An app that never chose a keyboard gets 18.
        return preferences.getInt("KeyboardType", 18);
    }

    public void setKeyboardType(int inputType) {
        preferences.edit().putInt("KeyboardType", inputType).apply();
    }

    public boolean isBiometricsEnabled() {
        return preferences.getBoolean("Biometrics", false);
    }

    /** The stored master PIN, or null. */
    public String getPassword() {
        // The key is the encoded name, so the plain word "Password" never appears in the file;
        // null until setPassword has run.
        return secureStorage.preferences.getString(secureStorage.keyEncoder.encode("Password"), null);
    }

    public void setPassword(String pin) {
        secureStorage.preferences.edit().putString(secureStorage.keyEncoder.encode("Password"), pin).apply();
    }

    /**
     * Same as setPassword.
     */
    public void savePin(String pin) {
        setPassword(pin);
    }

    /**
     * Same as getPassword.
     */
    public String getPin() {
        return getPassword();
    }
}
