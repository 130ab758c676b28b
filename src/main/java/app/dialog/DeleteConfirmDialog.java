/*
 * Asks the user to confirm a deletion and reports the choice to listener as onConfirm or onCancel.
 * The two buttons report and dismiss only when a listener is set. Cancelling the dialog, for
 * example with back, also reports onCancel.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velsato.passwordmanager.free.R;

public class DeleteConfirmDialog extends AlertDialog {
    public DeleteConfirmListener listener;
    public int titleResId = -1;

    public DeleteConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete);

        if(getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        Button confirmButton = findViewById(R.id.btn_next);
        TextView titleView = findViewById(R.id.tv_title);
        Button cancelButton = findViewById(R.id.btn_cancel);

        if(titleResId != -1) {
            titleView.setText(titleResId);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, both buttons do nothing and the dialog stays open.
                if(listener != null) {
                    listener.onConfirm();
                    dismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onCancel();
                    dismiss();
                }
            }
        });
        // Handles cancelling without the buttons. The cancel button calls dismiss rather than
        // cancel, so this listener does not report onCancel a second time.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    public void setTitle(int titleId) {
        // Only stores the id and skips super.setTitle, so the title is applied when onCreate runs.
        // A call made after the dialog is created has no visible effect.
        titleResId = titleId;
    }

    public interface DeleteConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
