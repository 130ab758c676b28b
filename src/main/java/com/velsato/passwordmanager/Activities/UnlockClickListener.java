/*
 * Handles the unlock button. It checks the two entries, saves the password to settings, gets the
 * shared EntryDatabase keyed by it and opens it on PasswordApp.executor. Failed checks return
 * early through showError; success is signalled later by PopulateTagsTask through the
 * DatabaseCallback created here.
 */
package com.velsato.passwordmanager.Activities;

import android.view.View;

import com.velsato.passwordmanager.Databases.EntryDatabase;
import com.velsato.passwordmanager.free.R;
import com.google.android.material.textfield.TextInputEditText;

import app.base.PasswordApp;
import app.core.AppSettings;

public class UnlockClickListener implements View.OnClickListener {
    public final MasterPasswordActivity activity;
    public final TextInputEditText passwordInput, repeatInput;
    public final AppSettings settings;

    public UnlockClickListener(MasterPasswordActivity activity, TextInputEditText passwordInput, TextInputEditText repeatInput, AppSettings settings) {
        this.activity = activity;
        this.passwordInput = passwordInput;
        this.repeatInput = repeatInput;
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        // Nothing is shown in this case, not even the progress bar.
        if (passwordInput.getText() == null || repeatInput.getText() == null)
            return;
        activity.progressBar.setVisibility(View.VISIBLE);
        // Trimmed, so outer spaces are not part of the key, and an entry of only spaces counts as
        // empty.
        String password = passwordInput.getText().toString().trim();
        if (password.isEmpty()) {
            MasterPasswordActivity.showError(activity, R.string.pin_empty);
            return;
        }
        String repeatPassword = repeatInput.getText().toString().trim();
        // Both sides are trimmed first, so "abc " and "abc" match.
        if (!password.equals(repeatPassword)) {
            MasterPasswordActivity.showError(activity, R.string.pins_not_identical);
            return;
        }
        settings.setPassword(password);
        // When an instance already exists, this password and callback are ignored and the existing
        // one is returned.
        EntryDatabase db = EntryDatabase.getInstance(activity, password, new DatabaseCallback(this));
        if (db != null) {
            PasswordApp.executor.execute(new DatabaseOpenTask(this, db));
        }
    }


}
