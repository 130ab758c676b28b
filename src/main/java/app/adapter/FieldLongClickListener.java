/*
 * Copies a field's value to the system clipboard on a long press and confirms with a snackbar on
 * the activity's anchor view. The field is looked up from the holder's current adapter position in
 * the adapter's current list.
 */
package app.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Field;

import com.velsato.passwordmanager.Activities.ViewActivity;
import com.velsato.passwordmanager.free.R;
import com.google.android.material.snackbar.Snackbar;

public class FieldLongClickListener implements View.OnLongClickListener {
    public final FieldAdapter2.BaseViewHolder holder;

    public FieldLongClickListener(final FieldAdapter2.BaseViewHolder holder) { this.holder = holder; }

    @Override public boolean onLongClick(View v) {
        // A holder with NO_POSITION and a missing adapter listener both fall through to returning
        // false.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION && holder.adapter.listener != null) {
            Field field = holder.adapter.getCurrentList().get(holder.getAdapterPosition());
            ViewActivity.FieldActionListener listener = (ViewActivity.FieldActionListener) holder.adapter.listener;
            String text = null;
            // The one type not listed, App, leaves text null, so nothing is copied and false is
            // returned.
            switch (field.type) {
                case PASSWORD:
                case PIN:
                case EMAIL:
                case WEBSITE:
                case PHONE:
                case USERNAME:
                case TEXT:
                case NUMBER:
                case DATE:
                case BANK_DATA:
                    text = field.value;
                    break;
            }
            // Copy to clipboard
            if (text != null && !text.isEmpty()) {
                ClipboardManager clipboard = (ClipboardManager) listener.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip carries the label "copy" and the value as plain text.
                ClipData clip = ClipData.newPlainText("copy", text);
                clipboard.setPrimaryClip(clip);
                Snackbar.make(listener.anchor, R.string.copied, Snackbar.LENGTH_SHORT).show();
                // The long press is reported as consumed only when something was copied.
                return true;
            }
        }
        return false;
    }
}
