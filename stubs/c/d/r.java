// Stands in for androidx.biometric.BiometricPrompt.AuthenticationResult under its short name.
package c.d;

import androidx.biometric.BiometricPrompt;

public class r {

    public r(BiometricPrompt.AuthenticationResult result) {
    }
}
