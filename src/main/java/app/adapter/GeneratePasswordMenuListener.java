/*
 * Handles popup menu taps: the generate-password item fills the owner's text field with a new
 * password, and other items are left unhandled.
 */
package app.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.velsato.passwordmanager.free.R;

import app.core.PasswordGenerator;

/**
 * A popup menu listener that inserts a randomly-generated password
 * into the text input of the owning {@link FieldFocusListener}.
 */
public final class GeneratePasswordMenuListener implements
        PopupMenu.OnMenuItemClickListener
{

    public final FieldFocusListener owner;

    public GeneratePasswordMenuListener(FieldFocusListener owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        if (item.getItemId() == R.id.item_generate_password)
        {
            // The settings are fixed: 14 characters drawn from upper case, lower case, digits and
            // symbols.
            int length = 14;
            boolean upper = true;
            boolean lower = true;
            boolean digits = true;
            boolean symbols = true;

            String pass = PasswordGenerator.generatePassword(
                    upper, lower, digits, symbols, length
            );
            owner.textHolder.editText.setText(pass);
            return true;
        }
        // Returning false lets other handlers process items this listener does not handle.
        return false;
    }

}
