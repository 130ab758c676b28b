/*
 * Prompts for a password. OK passes the text to listener.onSubmit trimmed of surrounding
 * whitespace; cancel calls listener.onCancel. OK stays disabled until the field holds a non-blank
 * value. Each button asks for the keyboard to be hidden and dismisses the dialog, and the keyboard
 * is requested when the dialog is created.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.velsato.passwordmanager.free.R;
import com.google.android.material.textfield.TextInputEditText;

public class PasswordInputDialog extends AlertDialog {
    public PasswordInputListener listener;

    public PasswordInputDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_password_input);

        if(getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        final TextInputEditText passwordInput = findViewById(R.id.et_password);
        final Button okButton = findViewById(R.id.btn_ok);
        Button cancelButton = findViewById(R.id.btn_cancel);
        // Starts disabled because the field begins empty; the watcher below is what enables it.
        okButton.setEnabled(false);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means leading or trailing spaces never reach the listener; " abc " is
                // submitted as "abc".
                if(listener != null && passwordInput.getText() != null) {
                    listener.onSubmit(passwordInput.getText().toString().trim());
                }
                // Both buttons switch the soft input mode to hidden before dismissing, asking for
                // the keyboard opened with this dialog to close.
                if(getWindow() != null) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is the only place this class calls onCancel. The class sets no
                // cancel listener of its own, so a back press dismisses without reporting.
                if(listener != null) {
                    listener.onCancel();
                }
                if(getWindow() != null) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
                dismiss();
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(passwordInput.getText() == null) return;
                // Re-evaluated on every edit, so clearing the field or leaving only spaces
                // disables OK again.
                okButton.setEnabled(!passwordInput.getText().toString().trim().isEmpty());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Clearing FLAG_ALT_FOCUSABLE_IM lets the text field receive the soft keyboard inside the
        // dialog, and ALWAYS_VISIBLE opens the keyboard as the dialog appears.
        if(getWindow() != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public interface PasswordInputListener {
        void onCancel();

        void onSubmit(String password);
    }
}
