package app.adapter;

import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.velsato.passwordmanager.free.R;

import app.model.Field;
import app.model.FieldType;

public class FieldFocusListener implements View.OnFocusChangeListener {

    public final FieldAdapter.TextFieldHolder textHolder;
    public final Field field;

    public FieldFocusListener(FieldAdapter.TextFieldHolder textHolder, Field field) {
        this.textHolder = textHolder;
        this.field = field;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (textHolder.outerAdapter().websiteListener == null || textHolder.getAdapterPosition() == RecyclerView.NO_POSITION)
            return; // if the OnWebsiteListener is null or the focused item index is not valid return

        FieldAdapter.OnWebsiteListener listener = textHolder.outerAdapter().websiteListener;
        int position = textHolder.getAdapterPosition();
        // The field is read again from the adapter's current list at this position, which may
        // differ from the field captured at bind time.
        Field pulledField = textHolder.outerAdapter().getCurrentList().get(textHolder.getAdapterPosition());

        listener.onPulledWebsite(position, pulledField, hasFocus);

        // an empty website field gets the address prefix as soon as it is focused
        if (hasFocus && textHolder.editText.getText() != null && textHolder.editText.getText().toString().isEmpty()) {
            if (textHolder.outerAdapter().getCurrentList().get(textHolder.getAdapterPosition()).type.equals(FieldType.WEBSITE)) {
                textHolder.editText.setText("https://www.");
            }
        }

        // a website field holding only the prefix is emptied again when it loses the focus
        if (!hasFocus && textHolder.editText.getText() != null && textHolder.editText.getText().toString().equals("https://www.")) {
            if (textHolder.outerAdapter().getCurrentList().get(textHolder.getAdapterPosition()).type.equals(FieldType.WEBSITE)) {
                textHolder.editText.setText("");
            }
        }

        // move the cursor to the end of the text
        if (textHolder.editText.getText() != null && !textHolder.editText.getText().toString().isEmpty()) {
            textHolder.editText.setSelection(textHolder.editText.getText().toString().length());
        }

        // a focused password field shows the help menu
        if (field.type.equals(FieldType.PASSWORD) && hasFocus) {
            PopupMenu menu = new PopupMenu(textHolder.editText.getContext(), textHolder.editText);
            menu.getMenuInflater().inflate(R.menu.popup_help_menu, menu.getMenu());
            menu.setOnMenuItemClickListener(new GeneratePasswordMenuListener(this));
            menu.show();
        }
    }

}
