/*
 * Category adapter action listener that only holds the CategoryActivity and returns it from
 * getActivity.
 */
package com.velsato.passwordmanager.Activities;

import app.adapter.CategoryAdapter;

public class CategoryActionHost implements CategoryAdapter.OnCategoryActionListener {
    public final CategoryActivity activity;

    public CategoryActionHost(CategoryActivity activity)
    {
        this.activity = activity;
    }

    public CategoryActivity getActivity()
    {
        return activity;
    }
}
