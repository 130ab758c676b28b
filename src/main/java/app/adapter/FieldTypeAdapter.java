package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velsato.passwordmanager.free.R;

import app.model.Category;

/**
 * Custom ArrayAdapter class that inflates the Spinner items with a custom layout.
 */
public class FieldTypeAdapter extends ArrayAdapter<Category> {

    public final int layoutRes; // instance variables for the resources needed to create a custom dropdown menu
    /**
     * Index highlighted in the dropdown; the caller keeps it in step with the spinner's selection.
     */
    public int selectedPosition;

    /**
     * Constructor that also calls the superclass' constructor.
     *
     * @param context   the Context this adapter is running in
     * @param layoutRes the resource ID for a layout file containing a TextView (or other) to use for the dropdown menu
     */
    public FieldTypeAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
        this.layoutRes = layoutRes;
    }

    /**
     * Method that renders the {@code TextView} in the dropdown menu, highlighting the selected position.
     *
     * @param position    position of the item whose data we want within the adapter's data set
     * @param convertView the old view, not reused here
     * @param parent      parent that this view will eventually be attached to
     * @return a {@code TextView} with the right formatting
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The old view is never reused, so the colours set below never carry over to another row.
        View v = super.getDropDownView(position, null, parent);

        Category item = getItem(position);

        TextView tv = v.findViewById(android.R.id.text1);
        tv.setText(item.name);

        if (position == selectedPosition) {
            v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSecondary));
            ((TextView) v).setTextColor(Color.WHITE);
        } else {
            v.setBackgroundColor(Color.WHITE);
            ((TextView) v).setTextColor(Color.BLACK);
        }

        return v;
    }

    /**
     * Method that uses the passed {@code View convertView} to render the {@code TextView} in the actual Spinner.
     *
     * @param position    position of the item whose data we want within the adapter's data set
     * @param convertView the old view to reuse if possible
     * @param parent      parent that this view will eventually be attached to
     * @return a {@code TextView} with the right formatting
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        }
        Category item = getItem(position);

        TextView tv = convertView.findViewById(android.R.id.text1);
        // Names longer than five characters are cut in the closed spinner, so "Banking" shows as
        // "Banki..".
        if (item.name.length() <= 5)
            tv.setText(item.name);
        else tv.setText(item.name.substring(0, 5) + "..");

        return convertView;
    }

}
