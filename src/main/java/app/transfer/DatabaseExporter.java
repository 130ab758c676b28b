/*
 * Exports the app's entry database, protected by a password the user submits, to a chosen Uri. On
 * the shared background executor it reads database.db into memory and writes the bytes to tmpDB.db
 * beside it. EntryDatabase then rekeys that copy from the stored pin to the submitted password,
 * and the rekeyed bytes are written to the target. A non-cancelable progress dialog covers the
 * screen while the worker runs. Afterwards a result dialog on the UI thread shows success or
 * error, read from fragment.succeeded, which only the worker sets. This code only reads
 * database.db and never writes it.
 */
package app.transfer;

import android.app.ProgressDialog;
import android.net.Uri;

import com.velsato.passwordmanager.Databases.EntryDatabase;
import com.velsato.passwordmanager.fragment.SettingsFragment;
import com.velsato.passwordmanager.free.R;

import app.base.PasswordApp;
import app.dialog.PasswordInputDialog;
import app.dialog.ResultDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseExporter implements PasswordInputDialog.PasswordInputListener {

    /**
     * fragment supplies the Context, the stored pin through settings and the succeeded flag read
     * back by the UI step; uri is the export target, opened for writing through the
     * ContentResolver.
     */
    public final SettingsFragment fragment;
    public final Uri uri;

    public DatabaseExporter(final SettingsFragment fragment, final Uri uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public void onCancel() {}

    @Override
    public void onSubmit(final String password) {
        // Built on the calling thread before the job is queued, and dismissed only by the UI step
        // at the end of the run.
        final ProgressDialog dialog = new ProgressDialog(fragment.getContext());
        dialog.setTitle(R.string.please_wait);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        PasswordApp.executor.execute(new Runnable() {
            @Override
            public void run() {
                // false until the export completes, then true.
                fragment.succeeded = false;
                try {
                    // A detached fragment has no Context, so the whole run ends here, including
                    // the result step.
                    if (fragment.getContext() == null) return;

                    // Copy the current database to a temporary file
                    InputStream stream = fragment.getContext().getContentResolver().openInputStream(Uri.fromFile(fragment.getContext().getDatabasePath("database.db").getAbsoluteFile()));
                    byte[] buffer = new byte[1024];
                    int read;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    while ((read = stream.read(buffer, 0, buffer.length)) != -1) {
                        baos.write(buffer, 0, read);
                    }
                    baos.flush();
                    stream.close();

                    byte[] response = baos.toByteArray();

                    File toFile = new File(fragment.getContext().getDatabasePath("database.db").getAbsolutePath());
                    File tmpFile = new File(toFile.getParent(), "tmpDB.db");
                    // FileOutputStream truncates any tmpDB.db left by an earlier run before
                    // writing.
                    OutputStream outStream = new BufferedOutputStream(new FileOutputStream(tmpFile.getAbsolutePath()));
                    outStream.write(response);
                    outStream.flush();
                    outStream.close();

                    try {
                        // Fixed 500 ms pause; an interruption is only printed and the run goes on.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Re-encrypt the copy with the export password, then write it to the target
                    String pinToCheck = fragment.settings.getPin();
                    // The stored pin is passed as the copy's current key and the submitted
                    // password as its new one. On false nothing is written to uri, succeeded stays
                    // false and tmpDB.db is left in place.
                    if (EntryDatabase.changePassword(fragment.getContext(), pinToCheck, password, "tmpDB.db")) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // Reads the rekeyed temporary file into a fresh buffer, separate from the
                        // original bytes.
                        stream = new BufferedInputStream(new FileInputStream(fragment.getContext().getDatabasePath("tmpDB.db").getAbsolutePath()));
                        int nRead;
                        ByteArrayOutputStream phbaos = new ByteArrayOutputStream();
                        byte[] pbuffer = new byte[1024];
                        while ((nRead = stream.read(pbuffer, 0, pbuffer.length)) != -1) {
                            phbaos.write(pbuffer, 0, nRead);
                        }
                        stream.close();
                        phbaos.flush();

                        response = phbaos.toByteArray();

                        // Opens the user-chosen target through the ContentResolver and replaces
                        // its content with the rekeyed bytes.
                        outStream = fragment.getContext().getContentResolver().openOutputStream(uri);
                        outStream.write(response);
                        outStream.flush();
                        outStream.close();

                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // The temporary copy is deleted only on this success path.
                        if (tmpFile.exists()) tmpFile.delete();

                        // Set only after the target write has returned without an IOException.
                        fragment.succeeded = true;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The result step is posted only while the fragment is attached to an Activity.
                if (fragment.getActivity() != null)
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the UI thread because the Activity can finish
                            // between posting and running.
                            if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) return;

                            dialog.dismiss();

                            ResultDialog resultDialog = new ResultDialog(fragment.getContext());
                            resultDialog.status = (fragment.succeeded) ? ResultDialog.Status.SUCCESS : ResultDialog.Status.ERROR;
                            // The export shows only the status, with no message text.
                            resultDialog.message = "";
                            resultDialog.setCanceledOnTouchOutside(false);
                            resultDialog.show();
                        }
                    });

            }
        });
    }
}
