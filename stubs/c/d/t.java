// Stands in for androidx.biometric.BiometricPrompt.PromptInfo under its short name. Its constructor is
// private to the library, so this builds one through PromptInfo.Builder; info is what
// BiometricPrompt.authenticate takes.
package c.d;

import androidx.biometric.BiometricPrompt;

public class t {

    public final BiometricPrompt.PromptInfo info;

    @SuppressWarnings("deprecation")
    public t(CharSequence title, CharSequence subtitle, CharSequence description,
             CharSequence negativeButtonText, boolean confirmationRequired,
             boolean deviceCredentialAllowed, int allowedAuthenticators) {
        info = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setSubtitle(subtitle)
                .setDescription(description)
                .setNegativeButtonText(negativeButtonText)
                .setConfirmationRequired(confirmationRequired)
                .setDeviceCredentialAllowed(deviceCredentialAllowed)
                .setAllowedAuthenticators(allowedAuthenticators)
                .build();
    }
}
