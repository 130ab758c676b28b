/*
 * Shows one stored entry, identified by the "id" and "pos" extras. LoadCredentialRunner loads it
 * on the repository executor and hands the result to ViewActivityHandler on the main handler. The
 * edit button passes the entry to AddActivity through AppUtil.editedEntry, and the entry is
 * reloaded and marked modified when that screen returns. Back and delete both finish with the list
 * position in the result, and a banner ad is inserted into the main layout.
 */
package com.velsato.passwordmanager.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.passwordmanager.free.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.base.PasswordApp;
import app.adapter.FieldAdapter2;
import app.core.DataRepository;
import app.core.DiffCallbacks;
import app.core.LoadCredentialRunner;
import app.dialog.DeleteConfirmDialog;
import app.listeners.LockAwareActivity;
import app.listeners.ViewActivityHandler;
import app.model.Template;
import app.util.AppUtil;

public class ViewActivity extends LockAwareActivity {

    /**
     * -1 means no entry to load. No load is started and edit does nothing.
     */
    public int entryId = -1;
    /**
     * Index of this entry in the caller's list, returned in every result intent this screen sets.
     */
    public int position;
    public TextView tV_title;
    public TextView tV_last_modified;
    public ImageView iconView;
    public ChipGroup categoryChips;
    public FieldAdapter2 adapter;
    public DataRepository repository;
    public PackageManager packageManager;

    @Override
    public void onBackPressed() {
        // After an edit, RESULT_FIRST_USER with the position tells the caller to refresh that row.
        // Otherwise the default back finishes with RESULT_CANCELED.
        if (modified) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("pos", position);
            setResult(Activity.RESULT_FIRST_USER, returnIntent);
            finish();
        } else super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        packageManager = getPackageManager();

        repository = new DataRepository(this, PasswordApp.executor);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 for an absent key, so extras without "id" give entryId 0, not -1,
            // and a load is still started.
            position = extras.getInt("pos");
            entryId = extras.getInt("id");
        }
        iconView = findViewById(R.id.iv_icon);
        tV_title = findViewById(R.id.tv_title);
        tV_last_modified = findViewById(R.id.tv_last_update);
        categoryChips = findViewById(R.id.tag_group);
        final FloatingActionButton fab_edit = findViewById(R.id.fab_edit);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration rec_line = new DividerItemDecoration(ViewActivity.this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(rec_line);
        adapter = new FieldAdapter2(DiffCallbacks.fieldDiff);
        // The same recycler view serves as the listener's anchor view.
        adapter.listener = new FieldActionListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        if (entryId != -1)
            repository.executor.execute(new LoadCredentialRunner(repository, entryId
                    , new ViewActivityHandler(ViewActivity.this), PasswordApp.mainHandler));
        fab_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until a load has put an entry into selectedEntry.
                if (selectedEntry == null) return;
                // addPending blocks a second tap from launching a second editor; onResume clears
                // it when this screen is shown again.
                if (addPending) return;
                addPending = true;
                lockManager.skipNextLock = true;
                // The entry goes through a static field rather than the intent extras.
                AppUtil.editedEntry = selectedEntry;
                Intent intent = new Intent(ViewActivity.this, AddActivity.class);
                editLauncher.launch(intent, null);
            }
        });
        LinearLayout layout = findViewById(R.id.ll_main);

        AdView adView = new AdView(ViewActivity.this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: 20 above and 30 below the banner.
        params.setMargins(0, 20, 0, 30);
        adView.setLayoutParams(params);
        // Index 1 places the banner right after the layout's first child.
        layout.addView(adView, 1);

        AdRequest adRequest = new AdRequest(new AdRequest.Builder());
        adView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            DeleteConfirmDialog dialog = new DeleteConfirmDialog(ViewActivity.this);
            dialog.listener = new DeleteConfirmDialog.DeleteConfirmListener() {
                @Override
                public void onConfirm() {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("pos", position);
                    // Result code 2 with the position asks the caller to drop that row; no
                    // deletion is done in this activity.
                    setResult(2, returnIntent);
                    finish();
                }

                @Override
                public void onCancel() {

                }
            };
            dialog.show();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Registered in a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires.
     */
    public final ActivityResultLauncher<Intent> editLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Runs for any result from AddActivity, cancel included. It reloads the entry
                    // and sets modified so back reports a change.
                    if (entryId != -1) {
                        modified = true;
                        repository.executor.execute(new LoadCredentialRunner(repository, entryId
                                , new ViewActivityHandler(ViewActivity.this), PasswordApp.mainHandler));
                    }
                }
            });

    public Template selectedEntry = null;
    public boolean modified = false;

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the edit button once the screen is visible again, for example after
        // AddActivity closes.
        addPending = false;
    }

    public boolean addPending = false;

    /**
     * Listener of FieldAdapter2's rows: the activity that starts or copies, and the view the
     * snackbars attach to.
     */
    public static class FieldActionListener implements FieldAdapter2.FieldListener {
        public final ViewActivity activity;
        public final View anchor;

        public FieldActionListener(ViewActivity activity, View anchor) {
            this.activity = activity;
            this.anchor = anchor;
        }
    }
}
