package com.velsato.passwordmanager.Activities;

import app.adapter.FieldAdapter;

/**
 * Gets field actions from the adapter for the activity.
 */
public class AddActivityFieldHost implements FieldAdapter.OnFieldActionListener {
    public final AddActivity activity;

    public AddActivityFieldHost(AddActivity activity)
    {
        this.activity = activity;
    }
}
