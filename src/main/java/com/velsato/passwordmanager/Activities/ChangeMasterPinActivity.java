/*
 * Lets the user replace the master PIN. Three masked fields collect the current PIN, the new PIN
 * and its repeat. The unlock button validates them and hands both PINs to a DatabaseKeyCheckTask
 * on the shared PasswordApp executor. The task reports back through a ResultListener: success
 * stores the new PIN in AppSettings and closes the screen, and failure shows an error through
 * showError. The keyboard icon flips all three fields between input types 18 and 145 together and
 * saves the choice in AppSettings, where LockActivity reads it again on resume.
 */
package com.velsato.passwordmanager.Activities;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.base.PasswordApp;
import app.auth.DatabaseKeyCheckTask;
import app.core.AppSettings;

import com.velsato.passwordmanager.Databases.EntryDatabase;
import com.velsato.passwordmanager.free.R;
import com.google.android.material.textfield.TextInputEditText;

public class ChangeMasterPinActivity extends AppCompatActivity {

    public TextInputEditText currentPinInput;
    public TextInputEditText newPinInput;
    public TextInputEditText repeatPinInput;
    public TextView errorText;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the PIN screen out of screenshots and the recent-apps preview.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_change_master_pin);
        final AppSettings settings = new AppSettings(this);

        errorText = findViewById(R.id.tv_error);
        currentPinInput = findViewById(R.id.et_current_pin);
        // Each field starts with the keyboard type saved in AppSettings. The transformation is set
        // afterward because setInputType can replace it, which would leave the PIN readable.
        currentPinInput.setInputType(settings.getKeyboardType());
        currentPinInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        newPinInput = findViewById(R.id.et_new_pin);
        newPinInput.setInputType(settings.getKeyboardType());
        newPinInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        repeatPinInput = findViewById(R.id.et_new_pin_repeat);
        repeatPinInput.setInputType(settings.getKeyboardType());
        repeatPinInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        View unlockButton = findViewById(R.id.btn_unlock);
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newPinInput.getText() == null) return;
                if (repeatPinInput.getText() == null) return;
                if (currentPinInput.getText() == null) return;
                // The progress bar is shown before validation. Every error path goes through
                // showError, which hides it again.
                progressBar.setVisibility(View.VISIBLE);
                // All inputs are trimmed, so "1234 " and "1234" count as the same PIN. An empty
                // current PIN is not rejected here; it is passed to the task, which decides
                // whether it matches.
                final String currentPin = currentPinInput.getText().toString().trim();
                final String newPin = newPinInput.getText().toString().trim();
                if (newPin.isEmpty()) {
                    showError(ChangeMasterPinActivity.this, R.string.pin_empty);
                    return;
                }
                String newPinRepeat = repeatPinInput.getText().toString().trim();
                if (newPin.equals(newPinRepeat)) {
                    // The task runs off the UI thread on PasswordApp.executor. It receives the
                    // current PIN to check, the new PIN, the database name, the main handler and a
                    // listener for the outcome.
                    DatabaseKeyCheckTask task = new DatabaseKeyCheckTask(ChangeMasterPinActivity.this, currentPin, newPin, "database.db", PasswordApp.mainHandler,
                            new EntryDatabase.ResultListener() {
                                @Override
                                public void onSuccess() {
                                    // The new PIN is stored in settings only after the task
                                    // reports success, so a failed check leaves the saved PIN
                                    // unchanged. The progress bar is left visible because the
                                    // activity finishes.
                                    settings.setPassword(newPin);
                                    finish();
                                }

                                @Override
                                public void onFailure() {
                                    showError(ChangeMasterPinActivity.this, R.string.wrong_pin);
                                }
                            });
                    PasswordApp.executor.execute(task);
                } else {
                    showError(ChangeMasterPinActivity.this, R.string.pins_not_identical);
                }
            }
        });
        View changeKeyboardButton = findViewById(R.id.iv_change_keyboard);
        changeKeyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads only the first field's type and forces all three fields to the
                // other value, so they stay in step. The result is persisted, and LockActivity
                // applies it when it resumes.
                if (currentPinInput.getInputType() == 18) {
                    currentPinInput.setInputType(145);
                    currentPinInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPinInput.setInputType(145);
                    newPinInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    repeatPinInput.setInputType(145);
                    repeatPinInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    currentPinInput.setInputType(18);
                    newPinInput.setInputType(18);
                    repeatPinInput.setInputType(18);
                }
                settings.setKeyboardType(currentPinInput.getInputType());
            }
        });
    }

    /**
     * This is static and takes the activity explicitly so the anonymous listeners can reach its
     * views. It hides the progress bar, sets the message resource and fades the error text in.
     */
    public static void showError(ChangeMasterPinActivity activity, int messageId) {
        activity.progressBar.setVisibility(View.GONE);
        activity.errorText.setText(messageId);
        activity.errorText.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
    }
}
