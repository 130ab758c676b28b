/*
 * Category chooser listener holding the AddActivityCategoryClickListener that opened the dialog,
 * which in turn holds the AddActivity.
 */
package com.velsato.passwordmanager.Activities;

import app.dialog.CategoryChooserDialog;

public class AddActivityFieldCallbacks implements CategoryChooserDialog.CategoryChooserListener
{
    public final AddActivityCategoryClickListener host;

    public AddActivityFieldCallbacks(AddActivityCategoryClickListener host)
    {
        this.host = host;
    }
}
