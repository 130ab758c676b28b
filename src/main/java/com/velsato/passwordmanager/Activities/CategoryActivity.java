/*
 * Screen that lists categories and lets the user add one. Data comes from a DataRepository built
 * on PasswordApp.executor: a LoadItemsTask fetches the categories and hands them to a
 * CategoryLoadListener together with the main handler. The add button opens a CategoryEditDialog,
 * whose saved category goes to the repository, and reloadCategories then repeats the load so the
 * list shows the result.
 */
package com.velsato.passwordmanager.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.passwordmanager.free.R;

import app.base.PasswordApp;
import app.adapter.CategoryAdapter;
import app.core.DataRepository;
import app.core.DiffCallbacks;
import app.core.LoadItemsTask;
import app.core.RemoveCredentialRunner;
import app.dialog.CategoryEditDialog;
import app.listeners.CategoryLoadListener;
import app.listeners.LockAwareActivity;
import app.model.Category;

import java.util.concurrent.Executor;

public class CategoryActivity extends LockAwareActivity
{
    public CategoryAdapter categoryAdapter;
    public DataRepository repository;

    /**
     * Static so a callback can reload with just the activity. It reads the activity's repository,
     * so it only works once onCreate has set that field.
     */
    public static void reloadCategories(CategoryActivity activity)
    {
        DataRepository repository = activity.repository;
        CategoryLoadListener listener = new CategoryLoadListener(activity);
        Handler handler = PasswordApp.mainHandler;
        repository.executor.execute(new LoadItemsTask(repository, listener, handler));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // As on the add screen, FLAG_SECURE keeps this screen out of screenshots and the recents
        // preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_category);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.categories);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Executor executor = PasswordApp.executor;
        // The repository gets the application context, so this argument does not tie it to the
        // activity.
        repository = new DataRepository(getApplicationContext(), executor);

        // The first load runs on the executor handed to the repository; later reloads go through
        // repository.executor instead.
        executor.execute(new LoadItemsTask(repository, new CategoryLoadListener(this), PasswordApp.mainHandler));

        categoryAdapter = new CategoryAdapter(DiffCallbacks.categoryDiff);
        // Row actions are routed to CategoryActionHost, which holds this activity.
        categoryAdapter.listener = new CategoryActionHost(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(categoryAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // A divider is drawn between the vertical rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));


        findViewById(R.id.fab_add_category).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    CategoryEditDialog dialog = new CategoryEditDialog(CategoryActivity.this);
                    dialog.listener = new CategoryEditDialog.CategoryEditListener()
                        {
                            @Override
                            public void onSave(Category category)
                            {
                                // The dialog's category goes to a RemoveCredentialRunner on the
                                // repository executor. The callback ignores success and reloads
                                // either way, so after a failure the list simply shows what is
                                // stored.
                                repository.executor.execute(new RemoveCredentialRunner(repository, category, new DataRepository.BooleanCallback()
                                    {
                                        @Override
                                        public void onComplete(boolean success)
                                        {
                                            reloadCategories(CategoryActivity.this);
                                        }
                                    }, PasswordApp.mainHandler));
                            }

                            // Cancelling does nothing, and the list stays as it is.
                            @Override
                            public void onCancel()
                            { }
                        };
                    dialog.show();
                }
            });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar's up arrow acts like the back key.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
