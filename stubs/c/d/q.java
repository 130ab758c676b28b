// Stands in for androidx.biometric.BiometricPrompt.AuthenticationCallback under its short name:
// the real callbacks call a = error, b = failed, c = succeeded.
package c.d;

import androidx.biometric.BiometricPrompt;

public abstract class q extends BiometricPrompt.AuthenticationCallback {

    public void a(int errorCode, CharSequence errString) {
    }

    public void b() {
    }

    public void c(r result) {
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        a(errorCode, errString);
    }

    @Override
    public void onAuthenticationFailed() {
        b();
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        c(new r(result));
    }
}
