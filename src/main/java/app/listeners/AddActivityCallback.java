package app.listeners;

import com.velsato.passwordmanager.Activities.AddActivityFieldHost;

import app.dialog.ApplicationChooserDialog;

/**
 * A listener for the application chooser dialog, bound to the position of a field.
 */
public class AddActivityCallback
        implements ApplicationChooserDialog.ApplicationChooserListener
{

    /**
     * Host whose field at the given position the chosen application belongs to.
     */
    public final AddActivityFieldHost host;

    public final int position;

    /**
     * Keeps only the host and index; the index is not checked against the field list.
     */
    public AddActivityCallback(AddActivityFieldHost host, int position)
    {
        this.host = host;
        this.position = position;
    }

}
