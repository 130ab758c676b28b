/*
 * Handles a tap on a field row by acting on its value according to the field type: a website opens
 * in a viewer, an application is launched by package name, and a phone number opens the dialer.
 * Other types only show a hint to long-press for copying, using the activity and snackbar anchor
 * held by the adapter's listener.
 */
package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Field;

import com.velsato.passwordmanager.Activities.ViewActivity;
import com.velsato.passwordmanager.free.R;
import com.google.android.material.snackbar.Snackbar;

public class FieldClickListener implements View.OnClickListener {
    public final FieldAdapter2.BaseViewHolder holder;

    public FieldClickListener(final FieldAdapter2.BaseViewHolder holder) { this.holder = holder; }

    @Override public void onClick(View v) {
        // A holder being removed or not yet laid out reports NO_POSITION and is ignored, as are
        // taps while the adapter has no listener.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION && holder.adapter.listener != null) {
            Field field = holder.adapter.getCurrentList().get(holder.getAdapterPosition());
            ViewActivity.FieldActionListener listener = (ViewActivity.FieldActionListener)holder.adapter.listener;

            // An empty value does nothing at all, not even the hint.
            if (!field.value.isEmpty()) {
                Intent intent = null;
                switch (field.type) {
                    case WEBSITE:
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(field.value));
                        break;
                    case APPLICATION:
                        // For a package that is not installed or has no launcher activity this
                        // returns null, and a snackbar is shown instead of launching.
                        Intent appIntent = listener.activity.packageManager.getLaunchIntentForPackage(field.value);
                        if (appIntent != null) {
                            appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent = appIntent;
                        } else {
                            Snackbar.make(listener.anchor, R.string.appNotInstalled, Snackbar.LENGTH_SHORT).show();
                        }
                        break;
                    case PHONE:
                        // For example a value of 12345 becomes the URI tel:12345.
                        intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + field.value));
                        break;
                    default:
                        Snackbar.make(listener.anchor, R.string.holdToCopy, Snackbar.LENGTH_SHORT).show();
                        break;
                }

                if (intent != null) {
                    try {
                        // Failures such as no app handling the URI are caught and only logged, so
                        // the tap then does nothing visible.
                        listener.activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
