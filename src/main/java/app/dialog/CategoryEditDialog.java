/*
 * Dialog for adding a category or renaming one. If category is set before the dialog is shown, its
 * name is prefilled and the title and button use the change wording; otherwise the dialog is in
 * add mode. Save builds a new Category from the typed text and passes it to listener.onSave.
 * Cancel calls listener.onCancel. Both buttons then dismiss.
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
import android.widget.TextView;

import com.velsato.passwordmanager.free.R;
import com.google.android.material.textfield.TextInputEditText;

import app.model.Category;

public class CategoryEditDialog extends AlertDialog {
    public CategoryEditListener listener;
    /**
     * Read only in onCreate, so it must be set before the dialog is first shown to take effect.
     */
    public Category category;
    public TextInputEditText nameInput;
    public TextView titleView;

    public CategoryEditDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_category);

        if(getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        final Button saveButton = findViewById(R.id.btn_next);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save does nothing, not even dismiss, when there is no listener or the name is
                // blank after trimming. The new Category receives the untrimmed text.
                if(listener != null && nameInput.getText() != null && !nameInput.getText().toString().trim().isEmpty()) {
                    Category category = new Category(nameInput.getText().toString());
                    listener.onSave(category);
                    dismiss();
                }
            }
        });

        nameInput = findViewById(R.id.et_field_name);
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(nameInput.getText() == null) return;
                // Keeps save enabled only while the trimmed name is non-empty; typing three
                // spaces, for example, leaves it disabled.
                saveButton.setEnabled(!nameInput.getText().toString().trim().isEmpty());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        titleView = findViewById(R.id.tv_title);

        Button cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) listener.onCancel();
                dismiss();
            }
        });

        // This runs after the watcher is attached, so setting the text here also passes through it
        // and sets the button's starting enabled state.
        if(category != null) {
            nameInput.setText(category.name);
            saveButton.setText(getContext().getString(R.string.change));
            titleView.setText(getContext().getString(R.string.changeCategory));
        } else {
            nameInput.setText("");
            saveButton.setText(getContext().getString(R.string.add));
            titleView.setText(getContext().getString(R.string.addCategory));
        }

        // Clearing these flags lets the dialog's window take focus and the soft keyboard, and
        // ALWAYS_VISIBLE asks for the keyboard to open with the dialog so the name can be typed at
        // once.
        if(getWindow() != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public interface CategoryEditListener {
        void onSave(Category category);

        void onCancel();
    }
}
