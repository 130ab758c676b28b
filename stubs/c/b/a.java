// Stands in for androidx.biometric.AuthenticatorUtils (package-private there) under its short name:
// f = isSupportedCombination, done here as the library does it.
package c.b;

import android.os.Build;

import androidx.biometric.BiometricManager.Authenticators;

public class a {

    public static boolean f(int authenticators) {
        switch (authenticators) {
            case Authenticators.BIOMETRIC_STRONG:
            case Authenticators.BIOMETRIC_WEAK:
            case Authenticators.BIOMETRIC_WEAK | Authenticators.DEVICE_CREDENTIAL:
                return true;
            case Authenticators.BIOMETRIC_STRONG | Authenticators.DEVICE_CREDENTIAL:
                // Strong biometrics with a device credential is not supported on API 28 and 29.
                return Build.VERSION.SDK_INT < 28 || Build.VERSION.SDK_INT > 29;
            case Authenticators.DEVICE_CREDENTIAL:
                return Build.VERSION.SDK_INT >= 30;
            default:
                return authenticators == 0;
        }
    }
}
