/*
 * Drives the settings tab. Each button first tells the host activity to skip the next lock, then
 * opens a document picker or the categories screen. A picked document becomes a DatabaseExporter
 * or DatabaseImporter, which is set as the listener of a password dialog. Each switch writes its
 * preference as soon as it is toggled.
 */
package com.velsato.passwordmanager.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;

import app.core.AppSettings;
import app.dialog.PasswordInputDialog;
import app.transfer.DatabaseExporter;
import app.transfer.DatabaseImporter;
import app.vault.base.ui.FragmentHost;

import androidx.fragment.app.Fragment;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.velsato.passwordmanager.Activities.CategoryActivity;
import com.velsato.passwordmanager.free.R;

/**
 * The settings tab: export and import of the database (a document picked through the activity
 * result API, then a password asked with {@link PasswordInputDialog}), the categories screen and
 * the "Biometrics" and "LockOnLeave" switches.
 */
public class SettingsFragment extends Fragment {
    // Read and written by DatabaseExporter / DatabaseImporter: the success flag and the result text.
    public boolean succeeded = false;
    public String resultMessage = "";
    public AppSettings settings;

    /**
     * Both launchers are registered in field initialisers, that is while the fragment is
     * constructed. The activity result API requires registration before the fragment is created
     * and throws if it happens later.
     */
    public final ActivityResultLauncher<String> exportLauncher = registerForActivityResult(
            new ActivityResultContracts.CreateDocument(), new ActivityResultCallback<Uri>() {
                @Override
                public void onActivityResult(Uri uri) {
                    // A closed picker gives null: nothing is written.
                    if (uri != null) askPassword(new DatabaseExporter(SettingsFragment.this, uri));
                }
            });
    public final ActivityResultLauncher<String[]> importLauncher = registerForActivityResult(
            new ActivityResultContracts.OpenDocument(), new ActivityResultCallback<Uri>() {
                @Override
                public void onActivityResult(Uri uri) {
                    if (uri != null) askPassword(new DatabaseImporter(SettingsFragment.this, uri));
                }
            });

    /**
     * The exporter or importer is set as the dialog's listener before the dialog is shown.
     */
    public void askPassword(PasswordInputDialog.PasswordInputListener listener) {
        PasswordInputDialog dialog = new PasswordInputDialog(getContext());
        dialog.listener = listener;
        dialog.show();
    }

    /**
     * Leaving for the picker or another screen of the app must not lock it.
     */
    public void skipNextLock() {
        ((FragmentHost) getActivity()).skipNextLock();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Created here, before the switches read it; their listeners keep using this instance.
        settings = new AppSettings(getContext());
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.settings);

        view.findViewById(R.id.btn_export).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called before each launch so returning from the picker does not lock. The host
                // activity must implement FragmentHost, since skipNextLock() casts to it.
                skipNextLock();
                // "backup.db" is only the file name the picker suggests; the user can change it.
                exportLauncher.launch("backup.db");
            }
        });
        view.findViewById(R.id.btn_import).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipNextLock();
                importLauncher.launch(new String[]{"*/*"});
            }
        });
        view.findViewById(R.id.btn_categories).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipNextLock();
                startActivity(new Intent(getActivity(), CategoryActivity.class));
            }
        });

        // LockActivity reads "Biometrics", LockAwareActivity "LockOnLeave" (on by default).
        SwitchMaterial fingerprintSwitch = view.findViewById(R.id.sw_fingerprint);
        // The state is set before the listener is attached, so showing the stored value does not
        // write it back.
        fingerprintSwitch.setChecked(settings.isBiometricsEnabled());
        fingerprintSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // apply() writes to disk in the background, but the in-memory value changes at
                // once, so a later read sees it.
                settings.preferences.edit().putBoolean("Biometrics", checked).apply();
            }
        });
        // As with the biometrics switch, the stored value is set before the listener, so only user
        // toggles write.
        SwitchMaterial lockSwitch = view.findViewById(R.id.sw_lock_on_leave);
        lockSwitch.setChecked(settings.preferences.getBoolean("LockOnLeave", true));
        lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                settings.preferences.edit().putBoolean("LockOnLeave", checked).apply();
            }
        });
    }
}
