/*
 * Binds the generator screen to PasswordGeneratorViewModel. The four class boxes, the length seek
 * bar and the generate button all call generate(), which passes only the checked classes to the
 * view model. The length reaches the view model through its length value, which the seek bar sets
 * before calling generate(). The password text follows whatever the view model publishes. The view
 * model and the boxes are assigned in onViewCreated before any listener is attached, so generate()
 * always finds them set.
 */
package com.velsato.passwordmanager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.viewmodel.PasswordGeneratorViewModel;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.velsato.passwordmanager.free.R;

/**
 * The generator tab: the generated password, a box for each character class, the length and a
 * button to generate again. Each change generates a new password.
 */
public class GeneratorFragment extends Fragment {
    // The seek bar runs from 0, the length from 4.
    public static final int MIN_LENGTH = 4;

    /**
     * Set in onViewCreated; generate() reads it and the four boxes.
     */
    public PasswordGeneratorViewModel viewModel;
    public CheckBox upperBox, lowerBox, digitsBox, symbolsBox;

    public void generate() {
        viewModel.generate(upperBox.isChecked(), lowerBox.isChecked(), digitsBox.isChecked(), symbolsBox.isChecked());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_generator, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(PasswordGeneratorViewModel.class);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.generator);

        final TextView passwordView = view.findViewById(R.id.tv_password);
        final TextView lengthView = view.findViewById(R.id.tv_length);
        upperBox = view.findViewById(R.id.cb_uppercase);
        lowerBox = view.findViewById(R.id.cb_lowercase);
        digitsBox = view.findViewById(R.id.cb_digits);
        symbolsBox = view.findViewById(R.id.cb_symbols);
        // One listener is shared by the four boxes, so any toggle regenerates with the new set of
        // classes.
        CompoundButton.OnCheckedChangeListener classListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                generate();
            }
        };
        upperBox.setOnCheckedChangeListener(classListener);
        lowerBox.setOnCheckedChangeListener(classListener);
        digitsBox.setOnCheckedChangeListener(classListener);
        symbolsBox.setOnCheckedChangeListener(classListener);

        SeekBar lengthBar = view.findViewById(R.id.sb_length);
        // Set before the seek bar listener is attached, so restoring the position does not
        // generate. A stored length of 12 puts the bar at 8.
        lengthBar.setProgress(viewModel.length.getValue() - MIN_LENGTH);
        lengthView.setText(getString(R.string.length, viewModel.length.getValue()));
        lengthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar's progress is offset by MIN_LENGTH, so progress 0 gives length 4 and
                // progress 8 gives 12. fromUser is not checked, so changes made in code also store
                // the length and generate.
                viewModel.length.setValue(progress + MIN_LENGTH);
                lengthView.setText(getString(R.string.length, progress + MIN_LENGTH));
                generate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        view.findViewById(R.id.btn_generate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generate();
            }
        });

        // Observed with the view's lifecycle owner, so updates stop when the view is destroyed and
        // never reach a discarded text view.
        viewModel.password.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String password) {
                passwordView.setText(password);
            }
        });
    }
}
