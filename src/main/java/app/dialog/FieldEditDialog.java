/*
 * Dialog for adding a field to an entry or changing an existing one. The user picks a type from a
 * selectable list, types a label and chooses whether it shows on the main list; saving writes the
 * result into the host view model's fields list. The constructor's selection callbacks keep the
 * save button, label and checkbox in step with the selection. Views read editedField and
 * titleResId in posted runnables, so both may be set after show(). A type already in the list is
 * refused, except at the field being edited.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.passwordmanager.free.R;

import app.adapter.FieldSelectAdapter;
import app.adapter.RecyclerAdapterBase;
import app.listeners.AddFieldSelectListener;
import app.model.Field;
import app.model.FieldType;
import app.viewmodel.EntryListViewModel;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Dialog for choosing a field type and label; the first selected item is the chosen type. Saving
 * assumes the listener is an AddFieldSelectListener, because the cast is unchecked.
 */
public class FieldEditDialog extends AlertDialog {
    public FieldEditListener listener;
    /**
     * Null until onCreate; the selection callbacks return early while it is null.
     */
    public Button saveButton;
    public final FieldSelectAdapter adapter;
    public EditText nameInput;
    public TextView titleView;
    public int titleResId = -1;
    public CheckBox showOnMainCheck;
    /**
     * Non-null means edit mode: it prefills the label, shows the delete icon, sets the checkbox
     * and makes the button read change. Which list entry is changed comes from the listener's
     * position, not from this object.
     */
    public Field editedField;

    public FieldEditDialog(Context context) {
        super(context);
        adapter = new FieldSelectAdapter(new ArrayList<>());
        adapter.listener = new RecyclerAdapterBase.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }

            @Override
            public void onItemDeselected(int position) {
                // Selection callbacks can fire before onCreate has bound the views, so returning
                // early avoids touching nameInput and showOnMainCheck while they are null.
                if(saveButton == null) return;
                // Only removing the last selection disables and greys save and clears the label.
                if(adapter.selectedItems.size() == 0) {
                    saveButton.setEnabled(false);
                    saveButton.setTextColor(ContextCompat.getColor(getContext(), R.color.gray2));
                    nameInput.setText("");
                }
            }

            @Override
            public void onItemSelected(int position) {
                if(saveButton == null) return;
                if(adapter.selectedItems.size() > 0) {
                    // The first selected item decides the type. A type whose isVisible is false
                    // cannot be shown on the main list, so the box is unchecked and locked.
                    if(adapter.selectedItems.get(0).type.isVisible) {
                        showOnMainCheck.setEnabled(true);
                    } else {
                        showOnMainCheck.setChecked(false);
                        showOnMainCheck.setEnabled(false);
                    }
                    saveButton.setEnabled(true);
                    saveButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    // The label defaults to the type's title only when it is empty, so a name the
                    // user typed survives a type change.
                    if(nameInput.getText().toString().trim().isEmpty()) {
                        nameInput.setText(adapter.selectedItems.get(0).type.titleResId);
                    }
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_field);

        if(getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        saveButton = findViewById(R.id.btn_next);
        // Posted so it runs after show() returns, when a caller may have filled adapter.items or
        // set editedField. Any items at all enable the button, even with none selected; saving
        // then only dismisses.
        saveButton.post(new Runnable() {
            @Override
            public void run() {
                if(adapter != null && adapter.items.size() > 0) saveButton.setEnabled(true);
                saveButton.setText(editedField != null ? R.string.change : R.string.add);
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // A blank label keeps the dialog open and shows an error on the input. With no
                    // listener, the click just dismisses.
                    if(nameInput.getText().toString().trim().isEmpty()) {
                        nameInput.setError(nameInput.getContext().getString(R.string.fieldEmpty));
                        return;
                    }
                    nameInput.setError(null);
                    if(adapter.selectedItems.size() > 0) {
                        // The selected Field object itself receives the label and visibility; in
                        // add mode, that same object is what goes into the list.
                        Field field = adapter.selectedItems.get(0);
                        field.label = nameInput.getText().toString().trim();
                        field.visible = showOnMainCheck.isChecked();
                        // Unchecked cast: the listener must be an AddFieldSelectListener. Its
                        // field being null means add mode, and its position marks the entry being
                        // edited.
                        AddFieldSelectListener fieldListener = (AddFieldSelectListener) listener;
                        if(fieldListener.activity.viewModel.fields.getValue() != null) {
                            if(fieldListener.field == null) {
                                // if we're adding a new field,
                                // check if the new field type isn't already in there
                                for(int i = 0; i < fieldListener.activity.viewModel.fields.getValue().size(); i++) {
                                    if(fieldListener.activity.viewModel.fields.getValue().get(i).type.equals(field.type)) {
                                        // A duplicate type closes the dialog with a toast and
                                        // discards the change. For example, adding a type already
                                        // held at index 2 stops when i reaches 2.
                                        Toast.makeText(fieldListener.activity, R.string.maxFieldTypesReached, Toast.LENGTH_SHORT).show();
                                        dismiss();
                                        return;
                                    }
                                }
                            } else {
                                // else, if we're changing a previous field,
                                // check if there are no NEW duplicates of the new field type
                                for(int i = 0; i < fieldListener.activity.viewModel.fields.getValue().size(); i++) {
                                    // Skipping the edited index lets a field keep its own type.
                                    // Editing index 1 to the type held at index 3 is refused,
                                    // while leaving index 1 at its current type is allowed.
                                    if(fieldListener.position != i &&
                                       fieldListener.activity.viewModel.fields.getValue().get(i).type.equals(field.type)) {
                                        Toast.makeText(fieldListener.activity, R.string.maxFieldTypesReached, Toast.LENGTH_SHORT).show();
                                        dismiss();
                                        return;
                                    }
                                }
                            }

                            // add the created or changed field to the list
                            if (fieldListener.field != null) {
                                EntryListViewModel viewModel = fieldListener.activity.viewModel;
                                int position = fieldListener.position;
                                if(viewModel.fields.getValue() != null) {
                                    // Each entry passes through clone into a new list. The entry
                                    // at position in that new list is the one updated, and the new
                                    // list then replaces the old value.
                                    ArrayList<Field> list = new ArrayList<>();
                                    for(Field item : viewModel.fields.getValue()) {
                                        list.add(item.clone());
                                    }
                                    Field oldField = list.get(position);
                                    // clear the stored value when the type changes to an incompatible one
                                    // Leaving APPLICATION or DATE clears the value. Between
                                    // NUMBER/PIN and other types, the value is cleared in either
                                    // direction; NUMBER and PIN can switch between each other and
                                    // keep the value.
                                    if(oldField.type.equals(FieldType.APPLICATION) && !field.type.equals(FieldType.APPLICATION)) {
                                        oldField.value = "";
                                    } else {
                                        if(oldField.type.equals(FieldType.DATE) && !field.type.equals(FieldType.DATE)) {
                                            oldField.value = "";
                                        } else {
                                            // Traced: the value survives NUMBER to PIN and a
                                            // change between two types outside APPLICATION, DATE,
                                            // NUMBER and PIN. It is cleared going from such a type
                                            // to PIN, and from PIN to such a type.
                                            if(!oldField.type.equals(FieldType.NUMBER) && !oldField.type.equals(FieldType.PIN)
                                                    || field.type.equals(FieldType.NUMBER) || field.type.equals(FieldType.PIN)) {
                                                if((field.type.equals(FieldType.NUMBER) || field.type.equals(FieldType.PIN))
                                                        && (!oldField.type.equals(FieldType.NUMBER) && !oldField.type.equals(FieldType.PIN))) {
                                                    oldField.value = "";
                                                }
                                            } else {
                                                oldField.value = "";
                                            }
                                        }
                                    }
                                    // Only label, type and visible are copied over, so the entry
                                    // keeps its id and any value that survived the checks above.
                                    oldField.label = field.label;
                                    oldField.type = field.type;
                                    oldField.visible = field.visible;
                                    viewModel.fields.setValue(list);
                                }
                            } else {
                                EntryListViewModel viewModel = fieldListener.activity.viewModel;
                                if(viewModel.fields.getValue() != null) {
                                    // The new ArrayList is a shallow copy, so setValue receives a
                                    // new list instance while the existing Field objects are
                                    // shared with the old one.
                                    ArrayList<Field> list = new ArrayList<>(viewModel.fields.getValue());
                                    // each added field takes the next id, counting down
                                    field.id = viewModel.minPosition;
                                    // Ids count down, so if minPosition is -1 the new field gets
                                    // -1 and the next one gets -2.
                                    viewModel.minPosition = field.id - 1;
                                    list.add(field);
                                    viewModel.fields.setValue(list);
                                }
                            }
                        }
                    }
                }
                dismiss();
            }
        });
        nameInput = findViewById(R.id.et_field_name);
        // Posted so an editedField assigned after show() is still used to prefill the label.
        nameInput.post(new Runnable() {
            @Override
            public void run() {
                if(editedField != null) {
                    nameInput.setText(editedField.label);
                }
            }
        });

        Button cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel never changes the view model; it only closes the dialog.
                if(listener != null) Objects.requireNonNull((AddFieldSelectListener) listener);
                dismiss();
            }
        });

        final ImageView deleteButton = findViewById(R.id.iv_edit);
        deleteButton.setVisibility(View.GONE);
        // Delete is shown only when editing; it removes the item at the listener's position.
        // Posted like the other views, so an editedField set after show() is seen.
        deleteButton.post(new Runnable() {
            @Override
            public void run() {
                if(editedField != null) {
                    deleteButton.setVisibility(View.VISIBLE);
                    deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listener != null) {
                                AddFieldSelectListener fieldListener = (AddFieldSelectListener) listener;
                                // removeItem is given the listener's position, so the listener
                                // must refer to the same entry as editedField.
                                fieldListener.activity.viewModel.removeItem(fieldListener.position);
                                dismiss();
                            }
                        }
                    });
                }
            }
        });

        titleView = findViewById(R.id.tv_title);
        // Posted so a title set before the view existed is applied; setTitle below also updates
        // titleView directly once it is bound.
        titleView.post(new Runnable() {
            @Override
            public void run() {
                if(titleResId != -1) {
                    titleView.setText(titleResId);
                }
            }
        });

        showOnMainCheck = findViewById(R.id.cb_showOnMain);
        showOnMainCheck.post(new Runnable() {
            @Override
            public void run() {
                if(editedField != null) {
                    // For an edited field whose type cannot be shown on the main list, the box
                    // stays disabled and its checked state is left as it is.
                    if(editedField.type.isVisible) {
                        showOnMainCheck.setEnabled(true);
                        showOnMainCheck.setChecked(editedField.visible);
                    } else {
                        showOnMainCheck.setEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    public void setTitle(int titleId) {
        // Unlike the other dialogs here, this updates titleView at once when it exists, so a title
        // set after onCreate still shows.
        super.setTitle(titleId);
        titleResId = titleId;
        if(titleView != null) {
            titleView.setText(titleResId);
        }
    }

    public interface FieldEditListener {

    }
}
