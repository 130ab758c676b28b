/*
 * Copies each edit made in a text field item's EditText into its bound Field and then reports the
 * new position and value to the adapter's edit listener. TextFieldHolder creates one watcher per
 * bind and removes the old one first, so typing reaches only the current field.
 */
package app.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Field;

public class FieldTextWatcher implements TextWatcher {

    public final FieldAdapter.TextFieldHolder textHolder;
    public final Field field;

    public FieldTextWatcher(FieldAdapter.TextFieldHolder textHolder, Field field) {
        this.textHolder = textHolder;
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) { // listen to any change of text on the current EditText
        if (textHolder.editText.getText() == null) return;
        // The field is updated before the listener check, so it changes even with no listener or
        // no valid position; typing "  abc " stores "abc".
        field.value = textHolder.editText.getText().toString().trim();

        // A position of -1 means the holder is detached or being removed.
        if (textHolder.outerAdapter().editListener == null || textHolder.getAdapterPosition() == RecyclerView.NO_POSITION)
            return; // if the OnFieldEditListener is null or the clicked item index is not valid return

        FieldAdapter.OnFieldEditListener listener = textHolder.outerAdapter().editListener;
        int position = textHolder.getAdapterPosition();
        String newValue = textHolder.editText.getText().toString().trim();

        listener.onChangeFieldValue(position, newValue);
    }

}
