package app.listeners;

import com.velsato.passwordmanager.Activities.AddActivity;

import app.dialog.FieldEditDialog.FieldEditListener;
import app.model.Field;

/**
 * A listener for the field edit dialog, bound to a {@link Field} and its position
 * inside {@link AddActivity}.
 */
public class AddFieldSelectListener
        implements FieldEditListener {

    /**
     * Activity, field and position are kept so the dialog result can be applied to that field.
     */
    public final AddActivity activity;
    public final Field field;
    public final int position;

    public AddFieldSelectListener(AddActivity activity, Field field, int position) {
        this.activity = activity;
        this.field = field;
        this.position = position;
    }

}
