/*
 * Imports a database file chosen by Uri and makes it the app's live database. On the shared
 * executor it copies the source bytes to tmpDB.db next to database.db and checks the submitted
 * password against that copy. It then rekeys the copy from that password to the stored pin and
 * overwrites database.db with the rekeyed bytes. Each outcome sets fragment.succeeded and
 * fragment.resultMessage on the worker thread, and a result dialog posted to the UI thread shows
 * them. Only the path where both verification and rekeying succeed writes database.db.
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

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseImporter implements PasswordInputDialog.PasswordInputListener {

    /**
     * fragment supplies the Context, the stored pin and the two result fields shared with the UI
     * step; uri is the import source.
     */
    public final SettingsFragment fragment;
    public final Uri uri;

    public DatabaseImporter(final SettingsFragment fragment, final Uri uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public void onCancel() {}

    @Override
    public void onSubmit(final String password) {
        final ProgressDialog dialog = new ProgressDialog(fragment.getContext());
        dialog.setTitle(R.string.please_wait);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        PasswordApp.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Both results are reset before any work, so values from an earlier run are never
                // shown for this one.
                fragment.succeeded = false;
                fragment.resultMessage = "";
                try {
                    if (fragment.getContext() == null) return;

                    // The whole source file is read into memory in 1024-byte chunks.
                    InputStream stream = fragment.getContext().getContentResolver().openInputStream(uri);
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
                    // tmpDB.db lives in the database directory because verifyPassword and
                    // changePassword are given only the name "tmpDB.db".
                    File tmpFile = new File(toFile.getParent(), "tmpDB.db");
                    OutputStream outStream = new BufferedOutputStream(new FileOutputStream(tmpFile.getAbsolutePath()));
                    outStream.write(response);
                    outStream.flush();
                    outStream.close();

                    // Check the import password on the temporary copy before replacing the database
                    if (EntryDatabase.verifyPassword(fragment.getContext(), password, "tmpDB.db")) {
                        // The stored pin becomes the copy's new key, so after the overwrite
                        // database.db opens with the same pin the app already uses.
                        String pinToCheck = fragment.settings.getPin();

                        // Rekeys the checked copy from the import password to the app pin. If this
                        // fails, database.db is left as it was and only an error message is set.
                        if (EntryDatabase.changePassword(fragment.getContext(), password, pinToCheck, "tmpDB.db")) {
                            // Overwrites the live database with the rekeyed copy.
                            stream = new FileInputStream(tmpFile);
                            // Reusing baos without reset would append the rekeyed bytes after the
                            // imported ones and write both into database.db.
                            baos.reset();
                            while ((read = stream.read(buffer, 0, buffer.length)) != -1) {
                                baos.write(buffer, 0, read);
                            }
                            stream.close();
                            response = baos.toByteArray();
                            // FileOutputStream truncates database.db before writing, so the old
                            // content is replaced rather than merged.
                            outStream = new BufferedOutputStream(new FileOutputStream(fragment.getContext().getDatabasePath("database.db").getAbsolutePath()));
                            outStream.write(response);
                            outStream.flush();
                            outStream.close();

                            fragment.succeeded = true;
                            fragment.resultMessage = fragment.getString(R.string.import_success);
                        } else {
                            // Verification passed but rekeying failed, so the success flag stays
                            // false.
                            fragment.resultMessage = fragment.getString(R.string.wrong_pass_or_unknown_format);
                        }

                    } else {
                        // The submitted password did not open the copy; database.db is untouched.
                        fragment.resultMessage = fragment.getString(R.string.wrong_pin);
                    }

                    // Runs after all three outcomes, so the temporary copy is removed unless an
                    // IOException skipped this line.
                    if (tmpFile.exists()) tmpFile.delete();

                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException at any step, including while writing database.db, leaves
                    // succeeded false and reports unknown_error.
                    fragment.resultMessage = fragment.getString(R.string.unknown_error);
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
                            // resultMessage carries the user-facing result text from the worker
                            // thread to the UI.
                            resultDialog.message = fragment.resultMessage;
                            resultDialog.setCanceledOnTouchOutside(false);
                            resultDialog.show();
                        }
                    });

            }
        });
    }
}
