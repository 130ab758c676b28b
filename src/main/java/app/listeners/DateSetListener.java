package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.velsato.passwordmanager.Activities.AddActivityFieldHost;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A listener for when a date is selected in a {@link DatePickerDialog}.
 * <p>
 * This listener updates the value of the field at the given position with the selected date,
 * formatted with the given {@link SimpleDateFormat}.
 * </p>
 */
public class DateSetListener
        implements DatePickerDialog.OnDateSetListener
{

    public final AddActivityFieldHost host;

    public final Calendar calendar;
    public final int position;
    public final SimpleDateFormat dateFormat;


    public DateSetListener(AddActivityFieldHost host, Calendar calendar, int position, SimpleDateFormat dateFormat)
    {
        this.host = host;
        this.calendar = calendar;
        this.position = position;
        this.dateFormat = dateFormat;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day)
    {
        // The month arrives zero-based from DatePicker, which matches Calendar.MONTH, so it is set
        // unchanged.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // The formatted date replaces the value of the field at the bound position; the shared
        // calendar keeps the chosen date for the next opening.
        host.getActivity().viewModel.renameItemCopy(position, dateFormat.format(calendar.getTime()));
    }

}
