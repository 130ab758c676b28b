package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velsato.passwordmanager.free.R;

/**
 * Shows how an export or import ended: a title for the status and the message, if there is one.
 * status and message are read once, so they have to be set before show().
 */
public class ResultDialog extends AlertDialog {
    /**
     * Anything but SUCCESS shows the error title.
     */
    public Status status = Status.SUCCESS;
    public String message = "";

    public ResultDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs once, on the first show(); later changes to status or message are not
        // shown.
        setContentView(R.layout.dialog_result);

        if(getWindow() != null) {
            // Transparent, so the layout's own background and corners show instead of the dialog
            // frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView titleView = findViewById(R.id.tv_title);
        TextView messageView = findViewById(R.id.tv_message);
        Button okButton = findViewById(R.id.btn_ok);

        titleView.setText(status == Status.SUCCESS ? R.string.success : R.string.error);
        messageView.setText(message);
        // A null or empty message hides the line instead of leaving a blank gap.
        messageView.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public enum Status {
        SUCCESS, ERROR
    }
}
