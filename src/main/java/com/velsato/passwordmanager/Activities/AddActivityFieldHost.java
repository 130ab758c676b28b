/*
 * Handles the action button on AddActivity's field rows: date fields open a date picker,
 * application fields a chooser of installed apps. Both listeners get this host and the row
 * position and can reach the activity through getActivity.
 */
package com.velsato.passwordmanager.Activities;

import android.app.DatePickerDialog;

import com.velsato.passwordmanager.free.R;

import app.adapter.FieldAdapter;
import app.base.PasswordApp;
import app.dialog.ApplicationChooserDialog;
import app.listeners.AddActivityCallback;
import app.listeners.DateSetListener;
import app.listeners.LoadInstalledAppsTask;
import app.model.Field;
import app.model.FieldType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AddActivityFieldHost implements FieldAdapter.OnFieldActionListener {
    public final AddActivity activity;
    // Shared by the date pickers, so the next one opens on the date chosen last.
    public final Calendar calendar = Calendar.getInstance();

    public AddActivityFieldHost(AddActivity activity)
    {
        this.activity = activity;
    }

    public AddActivity getActivity()
    {
        return activity;
    }

    /**
     * A date field opens a date picker, an app field the chooser of installed apps; other fields
     * take no action.
     */
    @Override
    public void onFieldActionClicked(int position)
    {
        // Position indexes the adapter's current list, so it must come from that same list.
        Field field = activity.fieldAdapter.getCurrentList().get(position);
        if (field.type.equals(FieldType.DATE)) {
            // The picker opens on the shared calendar's date, and the chosen date is formatted as
            // two-digit day, two-digit month and four-digit year in the default locale.
            new DatePickerDialog(activity,
                    new DateSetListener(this, calendar, position, new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())),
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        } else if (field.type.equals(FieldType.APPLICATION)) {
            ApplicationChooserDialog dialog = new ApplicationChooserDialog(activity);
            dialog.setTitle(R.string.chooseApp);
            dialog.listener = new AddActivityCallback(this, position);
            dialog.show();
            // The installed apps load on PasswordApp.executor after the dialog is shown, so the
            // dialog is already visible while the task fills it.
            PasswordApp.executor.execute(new LoadInstalledAppsTask(this, dialog));
        }
    }
}
