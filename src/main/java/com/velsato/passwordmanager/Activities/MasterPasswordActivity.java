/*
 * Screen where the user sets the master password. Two masked fields must match before
 * UnlockClickListener stores the password and opens the database. Both fields take one input type
 * read from AppSettings, and a button switches them together between numeric and text entry,
 * saving the choice back. showError is the shared path by which the listener and UnknownErrorTask
 * hide the progress bar and fade in a message.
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

import com.velsato.passwordmanager.free.R;
import com.google.android.material.textfield.TextInputEditText;

import app.core.AppSettings;

/**
 * @noinspection NullableProblems
 */
public class MasterPasswordActivity extends AppCompatActivity {

    /**
     * Public so UnlockClickListener and showError can reach the views through the activity.
     */
    public TextView errorText;
    public ProgressBar progressBar;

    /**
     * Static so runnables holding only the activity can call it; error is a string resource id
     * passed to setText(int).
     */
    public static void showError(MasterPasswordActivity activity, int error) {
        activity.progressBar.setVisibility(View.GONE);
        activity.errorText.setText(error);
        activity.errorText.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and blanks the window in the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_master_password);
        AppSettings settings = new AppSettings(this);
        errorText = findViewById(R.id.tv_error);
        final TextInputEditText passwordInput = findViewById(R.id.et_password);
        // The transformation is set after the input type, so the field stays masked whatever type
        // was stored.
        passwordInput.setInputType(settings.getKeyboardType());
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        final TextInputEditText repeatInput = findViewById(R.id.et_password_repeat);
        repeatInput.setInputType(settings.getKeyboardType());
        repeatInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        View unlockButton = findViewById(R.id.btn_unlock);
        // The listener keeps the fields and settings and reads their text only at click time.
        unlockButton.setOnClickListener(new UnlockClickListener(this, passwordInput, repeatInput, settings));
        View keyboardButton = findViewById(R.id.iv_change_keyboard);
        keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 18: numeric password input, 145: visible-password text input
                if (passwordInput.getInputType() == 18) {
                    // A text input type does not mask by itself, so the password transformation is
                    // set again after the switch; the numeric branch needs no such step.
                    passwordInput.setInputType(145);
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    repeatInput.setInputType(145);
                    repeatInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordInput.setInputType(18);
                    repeatInput.setInputType(18);
                }
                // Saved from the first field only; both fields are always switched together.
                settings.setKeyboardType(passwordInput.getInputType());
            }
        });
    }
}
