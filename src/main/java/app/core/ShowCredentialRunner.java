/*
 * Fills the view screen with one loaded Template when LoadCredentialRunner posts it. It casts the
 * SimpleCallback to ViewActivityHandler to reach the ViewActivity, sets the selected entry, the
 * title and the last-change text, rebuilds the category chips, submits copies of the fields to the
 * adapter and sets the icon. With a null template nothing on the screen changes.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import app.listeners.ViewActivityHandler;
import app.model.Field;
import app.model.FieldType;
import app.model.Template;
import app.util.AppUtil;

import com.velsato.passwordmanager.Activities.ViewActivity;
import com.velsato.passwordmanager.free.R;
import com.google.android.material.chip.Chip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ShowCredentialRunner implements Runnable {
    public final DataRepository.SimpleCallback callback;
    public final Template credential;

    public ShowCredentialRunner(DataRepository dataRepository, DataRepository.SimpleCallback callback, Template data) {
        this.callback = callback;
        this.credential = data;
    }

    @Override
    public void run() {
        // The cast happens before the null check, so the callback must be a ViewActivityHandler
        // even when no template was found, or a ClassCastException is thrown.
        ViewActivityHandler viewHandler = (ViewActivityHandler) this.callback;
        if (credential != null) {
            ViewActivity activity = viewHandler.activity;
            activity.selectedEntry = credential;
            // The timestamp is read by Date as epoch milliseconds and formatted as day.month.year
            // hours:minutes in the device's default locale.
            String date = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(new Date(credential.timestamp));
            activity.tV_title.setText(credential.name);
            String lastChange = activity.getString(R.string.lastChange) + ": " + date;
            activity.tV_last_modified.setText(lastChange);
            // Old chips are removed first, so refilling the screen for another template doesn't
            // leave the previous template's chips in place.
            activity.categoryChips.removeAllViews();
            if (credential.categories.size() > 0) {
                for (int i = 0; i < credential.categories.size(); i++) {
                    String categoryName = credential.categories.get(i).name;
                    Chip chip = new Chip(activity.categoryChips.getContext(), null);
                    // Converts 10dp to pixels with the display density; at density 2.0 this gives
                    // 20 px, which is applied on all four sides.
                    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, activity.getResources().getDisplayMetrics());
                    chip.setPadding(padding, padding, padding, padding);
                    chip.setText(categoryName);
                    Context context = activity.categoryChips.getContext();
                    chip.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorSecondary)));
                    chip.setTextColor(activity.getResources().getColor(R.color.white));
                    chip.setCloseIconVisible(false);
                    activity.categoryChips.addView(chip);
                }
            } else {
                // Without categories a single placeholder chip with the noCategory text is shown;
                // no colours are set on it here, unlike the category chips.
                Chip chip = new Chip(activity.categoryChips.getContext(), null);
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, activity.getResources().getDisplayMetrics());
                chip.setPadding(padding, padding, padding, padding);
                chip.setText(R.string.noCategory);
                chip.setCloseIconResource(R.drawable.ic_baseline_close_24);
                chip.setCloseIconVisible(false);
                activity.categoryChips.addView(chip);
            }
            // The adapter gets a new ArrayList of clone() results rather than credential.fields
            // itself.
            ArrayList<Field> fields = new ArrayList<>();
            for (int i = 0; i < credential.fields.size(); i++) {
                fields.add(credential.fields.get(i).clone());
            }
            activity.adapter.submitList(fields);
            ImageView iconView = activity.iconView;
            // The default account icon is set first, so it stays when no field supplies an icon.
            iconView.setImageDrawable(AppCompatResources.getDrawable(iconView.getContext(), R.drawable.ic_baseline_account_circle_24));
            // Load the icon from the first non-empty website or application field
            for (int i = 0; i < credential.fields.size(); i++) {
                // Fields are checked in list order, and the first non-blank WEBSITE or APPLICATION
                // value ends run through return. For example, with a blank WEBSITE, an APPLICATION
                // "x" and a WEBSITE "y", the app icon for "x" is loaded.
                if (!credential.fields.get(i).value.trim().isEmpty()) {
                    if (credential.fields.get(i).type == FieldType.WEBSITE) {
                        AppUtil.loadWebsiteIcon(activity.iconView.getContext(), activity.iconView, credential.fields.get(i).value, null);
                        return;
                    }
                    if (credential.fields.get(i).type == FieldType.APPLICATION) {
                        AppUtil.loadAppIcon(activity.iconView.getContext(), activity.iconView, credential.fields.get(i).value, null);
                        return;
                    }
                }
            }
        }
    }
}
