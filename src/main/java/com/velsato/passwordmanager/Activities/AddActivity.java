/*
 * Screen for creating or editing a password entry: a title, a reorderable list of typed fields and
 * category chips, saved together as a Template. All state lives in an EntryListViewModel, whose
 * LiveData (fields, title, selectedCategories) drives the views through observers. The adapter's
 * current list is copied back into the view model after drag moves, on pause and before saving,
 * which keeps the two lists in the same order. The entry to edit is read from AppUtil.editedEntry,
 * and the view model is seeded from it, or from five default fields, only when it has no field
 * list yet.
 */
package com.velsato.passwordmanager.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.passwordmanager.free.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.base.PasswordApp;
import app.adapter.FieldAdapter;
import app.adapter.FieldSelectAdapter;
import app.core.DataRepository;
import app.core.DiffCallbacks;
import app.core.ItemClearCallback;
import app.core.SaveCategoryRunner;
import app.dialog.FieldEditDialog;
import app.listeners.AddFieldSelectListener;
import app.listeners.LockAwareActivity;
import app.listeners.RemoveItemClickListener;
import app.listeners.SilentAddCallback;
import app.listeners.SilentEditCallback;
import app.model.Category;
import app.model.Field;
import app.model.FieldType;
import app.model.Template;
import app.viewmodel.EntryListViewModel;
import app.util.AppUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * viewModel and fieldAdapter stay null until onCreate sets them, which is why onPause checks both
 * before use.
 */
public class AddActivity extends LockAwareActivity {

    public EntryListViewModel viewModel;
    public FieldAdapter fieldAdapter;
    public PackageManager packageManager;
    public EditText titleInput;
    /**
     * Entry being edited, or null when adding; null selects the add branch in onCreate and the
     * id-less Template constructor on save.
     */
    public Template editedEntry;
    public ImageView iconView;
    /**
     * Assigned only at the end of onCreate, yet the categories observer can use it: LiveData calls
     * observers once the activity is started, which is after onCreate returns.
     */
    public ChipGroup categoryChips;

    /**
     * Installs the layout's toolbar as action bar with the given title and an up arrow; taps on
     * that arrow arrive as android.R.id.home in onOptionsItemSelected.
     */
    public final void setToolbarTitle(int resId) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(resId);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Serves both adding (fieldToEdit null, position -1) and editing the field at position. The
     * type list holds eleven blank fields, one per type; for an edit, the matching type row is
     * preselected and the name and checkbox are filled from the field. The AddFieldSelectListener
     * gets the same field and position to apply the dialog's result.
     */
    public static void showFieldDialog(final AddActivity activity, int titleRes, Field fieldToEdit, int position) {
        final FieldEditDialog dialog = new FieldEditDialog(activity);
        dialog.setTitle(titleRes);
        ArrayList<Field> defaultTypes = new ArrayList<>();
        defaultTypes.add(new Field(FieldType.USERNAME, "", ""));
        defaultTypes.add(new Field(FieldType.WEBSITE, "", ""));
        defaultTypes.add(new Field(FieldType.PASSWORD, "", ""));
        defaultTypes.add(new Field(FieldType.PIN, "", ""));
        defaultTypes.add(new Field(FieldType.EMAIL, "", ""));
        defaultTypes.add(new Field(FieldType.TEXT, "", ""));
        defaultTypes.add(new Field(FieldType.APPLICATION, "", ""));
        defaultTypes.add(new Field(FieldType.PHONE, "", ""));
        defaultTypes.add(new Field(FieldType.NUMBER, "", ""));
        defaultTypes.add(new Field(FieldType.DATE, "", ""));
        defaultTypes.add(new Field(FieldType.BANK_DATA, "", ""));

        // The adapter's list is replaced before any selection, since the preselect loop below
        // searches this same list.
        FieldSelectAdapter typeAdapter = dialog.adapter;
        typeAdapter.items = defaultTypes;
        typeAdapter.notifyDataSetChanged();

        if (fieldToEdit != null) {
            dialog.editedField = fieldToEdit;
            if (dialog.adapter != null) {
                // Preselect the type of the edited field
                int selected = -1;
                // Types are compared by id, and the first match wins; e.g. a PASSWORD field
                // selects row 2. With no match, selected stays -1 and select(-1) is called.
                for (int i = 0; i < dialog.adapter.items.size(); i++) {
                    if (dialog.adapter.items.get(i).type.id == fieldToEdit.type.id) {
                        selected = i;
                        break;
                    }
                }
                dialog.adapter.select(selected);
            }
            EditText nameInput = dialog.nameInput;
            if (nameInput != null) {
                nameInput.setText(fieldToEdit.label);
            }
            CheckBox showInListBox = dialog.showOnMainCheck;
            if (showInListBox != null) {
                showInListBox.setChecked(fieldToEdit.visible);
            }
        }

        // Carrying fieldToEdit and position lets one listener class tell an edit from an add.
        dialog.listener = new AddFieldSelectListener(activity, fieldToEdit, position);
        dialog.show();
        // The keyboard flags are only changed when the dialog has a window; with a null window the
        // dialog shows without them.
        if (dialog.getWindow() != null) {
            // Let the keyboard open for the dialog input
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this screen out of screenshots and the recent-apps preview, as the
        // fields hold passwords.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_add);

        packageManager = getPackageManager();

        // Receive edited entry
        editedEntry = AppUtil.editedEntry;

        // Binding views
        iconView = findViewById(R.id.iv_icon);
        titleInput = findViewById(R.id.et_title);

        // Setup recyclerview
        fieldAdapter = new FieldAdapter(DiffCallbacks.fieldDiff);
        // Vertical list of the entry's fields, fed by fieldAdapter through submitList.
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(fieldAdapter);
        // The callback holds the adapter and the adapter keeps the ItemTouchHelper in
        // itemTouchHelper, so both sides can reach each other.
        ItemClearCallback callback = new ItemClearCallback(fieldAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        fieldAdapter.itemTouchHelper = itemTouchHelper;

        // Attach the touch helper to the recyclerview
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Setup callbacks
        fieldAdapter.editListener = new FieldAdapter.OnFieldEditListener() {
            @Override
            public void onFieldEditClicked(int position) {
                // Position indexes the adapter's current list; the field at that index is passed
                // as the one to edit.
                showFieldDialog(AddActivity.this, R.string.editField, fieldAdapter.getCurrentList().get(position), position);
            }

            @Override
            public void onChangeFieldValue(int position, String newValue) {
                // Value edits reach the view model by position, so its list must be in the
                // adapter's order; the move observer below keeps it that way.
                viewModel.renameItem(position, newValue);
            }
        };
        fieldAdapter.websiteListener = new FieldAdapter.OnWebsiteListener() {
            @Override
            public void onPulledWebsite(int position, Field field, boolean hasFocus) {
                // Leaving a website field posts the fields again, so the avatar follows its value.
                if (!hasFocus && field.type.equals(FieldType.WEBSITE)) {
                    // Setting the same list again still notifies the observers, so onChanged
                    // reruns the avatar search without any data change.
                    viewModel.fields.setValue(viewModel.fields.getValue());
                }
            }
        };
        // A drag reorders the adapter's list; the view model takes that order, so later edits keep it.
        fieldAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // itemCount and the positions are not used; the whole current list is taken on
                // each move.
                viewModel.setItems(fieldAdapter.getCurrentList());
            }
        });

        // Taps on a field row's action button (date or app picking) are handled by
        // AddActivityFieldHost.
        fieldAdapter.actionListener = new AddActivityFieldHost(this);

        // Get viewmodel
        viewModel = new ViewModelProvider(this).get(EntryListViewModel.class);

        // Observe field list
        viewModel.fields.observe(this, new AddActivityLoadHost() {
            // Each change resets the avatar to the default icon, then loads one from the first
            // field whose trimmed value is not empty and whose type is WEBSITE or APPLICATION;
            // other types are skipped. E.g. [USERNAME "u", WEBSITE "", APPLICATION "x"] loads the
            // icon of app "x", since the empty website is passed over.
            @Override
            public void onChanged(List<Field> fields) {
                // Pass data to fieldAdapter
                fieldAdapter.submitList(fields);

                // Set default avatar drawable
                iconView.setImageDrawable(AppCompatResources.getDrawable(iconView.getContext(), R.drawable.ic_baseline_account_circle_24));

                for (int i = 0; i < fields.size(); i++) {
                    if (!fields.get(i).value.trim().isEmpty()) {
                        if (fields.get(i).type.equals(FieldType.WEBSITE)) {
                            // Request new avatar
                            AppUtil.loadWebsiteIcon(iconView.getContext(), iconView, fields.get(i).value, new SilentAddCallback(this));
                            break;
                        } else if (fields.get(i).type.equals(FieldType.APPLICATION)) {
                            // Request new avatar
                            AppUtil.loadAppIcon(iconView.getContext(), iconView, fields.get(i).value, new SilentEditCallback(this));
                            break;
                        }
                    }
                }
            }
        });

        viewModel.selectedCategories.observe(this, new AddActivityItemHost() {
            @Override
            public void onChanged(List<Category> categories) {

                categoryChips.removeAllViews();
                if (categories.size() > 0) {

                    for (int i = 0; i < categories.size(); i++) {

                        Chip chip = new Chip(categoryChips.getContext(), null);
                        // 10 dp is converted to pixels for the screen density and cut to an int;
                        // e.g. at density 3.0 this gives 30 px.
                        int padding = (int) TypedValue
                                .applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        10,
                                        getResources().getDisplayMetrics());
                        chip.setPadding(padding, padding, padding, padding);
                        chip.setCloseIconResource(R.drawable.ic_baseline_close_24);
                        chip.setText(categories.get(i).name);
                        chip.setChipBackgroundColor(
                                ColorStateList.valueOf(
                                        ContextCompat
                                                .getColor(categoryChips.getContext(),
                                                        R.color.colorSecondary
                                                )));

                        chip.setTextColor(ContextCompat.getColor(AddActivity.this.getApplicationContext(), R.color.white));

                        chip.setCloseIconTint(
                                ColorStateList.valueOf(
                                        ContextCompat.getColor(categoryChips.getContext(),
                                                R.color.white
                                        )));

                        chip.setCloseIconVisible(true);

                        // The remove listener holds the observer and the chip's index i, so the
                        // index refers to the list as built here; each change rebuilds the chips
                        // with fresh indices.
                        chip.setOnCloseIconClickListener(new RemoveItemClickListener(this, i));
                        categoryChips.addView(chip);
                    }
                } else {

                    Chip chip = new Chip(categoryChips.getContext(), null);
                    int padding = (int) TypedValue
                            .applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    10,
                                    getResources().getDisplayMetrics());
                    chip.setPadding(padding, padding, padding, padding);
                    chip.setCloseIconResource(R.drawable.ic_baseline_close_24);
                    chip.setText(R.string.noCategory);
                    chip.setCloseIconVisible(false);
                    categoryChips.addView(chip);
                }
            }
        });

        viewModel.title.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String title) {
                // Shows the view model's title in the input field whenever it changes.
                titleInput.setText(title);
            }
        });

        // Seeding happens only while the view model has no field list; after recreation the
        // retained view model keeps the user's edits and these branches leave them alone.
        if (editedEntry != null) {
            // Entry loaded -> set title
            setToolbarTitle(R.string.change);

            // The title, fields and categories are all seeded together, from the same check on
            // fields.
            if (viewModel.fields.getValue() == null) {
                viewModel.title.setValue(editedEntry.name);
                viewModel.setItems(editedEntry.fields);
                viewModel.selectedCategories.setValue(editedEntry.categories);
            }
        } else {

            setToolbarTitle(R.string.add);

            if (viewModel.fields.getValue() == null) {
                // Five default fields with distinct negative ids, labelled from string resources
                // and with empty values.
                ArrayList<Field> fields = new ArrayList<>();
                List<Field> defaultFields =
                        Arrays.asList(
                                new Field(-1,
                                        FieldType.USERNAME,
                                        getString(R.string.username),
                                        "",
                                        true),

                                new Field(-2,
                                        FieldType.EMAIL,
                                        getString(R.string.email),
                                        "",
                                        true),

                                new Field(-3,
                                        FieldType.PASSWORD,
                                        getString(R.string.password),
                                        "",
                                        false),

                                new Field(-4,
                                        FieldType.WEBSITE,
                                        getString(R.string.website),
                                        "",
                                        false),

                                new Field(-5,
                                        FieldType.TEXT,
                                        getString(R.string.notes),
                                        "",
                                        false));

                for (int i = 0; i < defaultFields.size(); i++) {
                    // Each default is cloned into a new ArrayList, since Arrays.asList gives a
                    // fixed-size list; the view model gets a growable list of its own copies.
                    fields.add(defaultFields.get(i).clone());
                }

                viewModel.setItems(fields);
            }
        }

        // Add banner ad
        LinearLayout linearLayout = findViewById(R.id.ll_linearLayout);
        // The banner is built in code and inserted as the third child (index 2) of the layout.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);

        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 50 top margin is in raw pixels, not dp, so its height varies with screen density.
        layoutParams.setMargins(0, 50, 0, 0);
        adView.setLayoutParams(layoutParams);
        linearLayout.addView(adView, 2);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(builder);
        adView.loadAd(adRequest);


        findViewById(R.id.btn_addField).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add dialog opens only while fewer than five fields exist; e.g. with four it
                // opens, and with five or more the max-fields toast shows instead.
                if (viewModel.fields.getValue().size() < 5) {
                    AddActivity.showFieldDialog(AddActivity.this, R.string.addField, null, -1);
                } else {
                    Toast.makeText(AddActivity.this,
                            R.string.maxFieldsReached,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        categoryChips = findViewById(R.id.tag_group);

        // Adding a category goes through AddActivityCategoryClickListener, which reads this
        // activity's viewModel.
        findViewById(R.id.iv_addNewCat).setOnClickListener(new AddActivityCategoryClickListener(this));

    }

    /**
     * The fields observer, which hands this activity to the avatar callbacks.
     */
    public abstract class AddActivityLoadHost implements Observer<List<Field>> {
        /**
         * Lets callbacks built with this observer reach the enclosing activity.
         */
        public AddActivity getActivity() {
            return AddActivity.this;
        }
    }

    /**
     * The categories observer, which hands this activity to the chips' remove listeners.
     */
    public abstract class AddActivityItemHost implements Observer<List<Category>> {
        /**
         * Lets the chips' remove listeners reach the enclosing activity.
         */
        public AddActivity getActivity() {
            return AddActivity.this;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_save) {

            // A title that is empty after trimming blocks saving and shows an error on the input;
            // the method then falls through to the superclass call.
            if (!titleInput.getText().toString().trim().isEmpty()) {
                // Title entered

                viewModel.setItems(fieldAdapter.getCurrentList());

                // The view model took the adapter's list just before this, so if the save fails
                // and the screen stays open, both hold the same fields.
                Template template;

                // Editing keeps editedEntry's id, so the save targets the same entry, and a new
                // entry uses the constructor without one. Both use the trimmed title, e.g. "  Mail
                // " becomes "Mail".
                if (editedEntry != null) {
                    // Edit existing entry
                    template = new Template(
                            editedEntry.id,
                            titleInput.getText().toString().trim(),
                            fieldAdapter.getCurrentList());
                } else {
                    // Add new entry
                    template = new Template(
                            titleInput.getText()
                                    .toString().trim(),
                            fieldAdapter.getCurrentList());
                }

                // Categories and the save time, in milliseconds since the epoch, are set after
                // construction, as neither constructor takes them.
                template.categories = viewModel.selectedCategories.getValue();

                template.timestamp = System.currentTimeMillis();

                DataRepository.BooleanCallback callback = new DataRepository.BooleanCallback() {
                    @Override
                    public void onComplete(boolean success) {
                        // A failed save is told and the screen stays open with the entry.
                        if (!success) {
                            Toast.makeText(AddActivity.this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // On success an empty intent is returned with RESULT_FIRST_USER, which the
                        // launching screen can check, and the activity closes.
                        Intent returnIntent = new Intent();
                        AddActivity.this.setResult(Activity.RESULT_FIRST_USER, returnIntent);
                        finish();
                    }
                };
                DataRepository repository = viewModel.repository;
                Handler handler = PasswordApp.mainHandler;
                // The save runs on the repository's executor. The main handler goes along with the
                // callback, whose Toast and finish calls must run on the main thread.
                repository.executor.execute(new SaveCategoryRunner(repository, template, callback, handler));
                // Returns at once; the outcome arrives later through the callback.
                return true;

            } else {
                titleInput.setError(getString(R.string.titleEmptyError));
            }


        } else if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts like the back key.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Copying on pause lets reorders and edits survive recreation through the view model; the null
     * checks cover the case where onCreate never set these fields.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Get data from adapter to active viewmodel
        if (viewModel != null && fieldAdapter != null)
            viewModel.setItems(fieldAdapter.getCurrentList());
    }
}
