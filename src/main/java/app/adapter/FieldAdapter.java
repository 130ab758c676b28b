package app.adapter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.passwordmanager.free.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.model.Field;
import app.model.FieldType;

import java.util.ArrayList;
import java.util.List;

public class FieldAdapter extends ListAdapter<Field, RecyclerView.ViewHolder> implements ItemAdapter {

    public OnFieldActionListener actionListener; // field list item click listener
    public OnFieldEditListener editListener; // field list item pencil click listener
    public OnWebsiteListener websiteListener;
    public ItemTouchHelper itemTouchHelper;

    public interface OnFieldActionListener {
        void onFieldActionClicked(int position);
    }

    public interface OnFieldEditListener {
        void onFieldEditClicked(int position);

        void onChangeFieldValue(int position, String newValue);
    }

    public interface OnWebsiteListener {
        void onPulledWebsite(int position, Field field, boolean hasFocus);
    }

    public FieldAdapter(DiffUtil.ItemCallback<Field> diffCallback) { // pass the field item diffCallback to the superclass constructor
        super(diffCallback);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The shown list can't be changed in place, so a reordered copy replaces it.
        List<Field> fields = new ArrayList<>(getCurrentList());
        fields.add(toPosition, fields.remove(fromPosition));
        submitList(fields);
    }

    /**
     * Method to tell the RecyclerView which ViewHolder to create for a given position in the list depending on the type of Field in the list.
     *
     * @param position the list position we are examining
     * @return the viewType id of the ViewHolder to bind at the given position (10, 7 or another value to represent the generic text field)
     */
    @Override
    public int getItemViewType(int position) {
        // The view type is the field type's id, so holder choice in f depends on ids 10 and 7
        // staying unique to the date and app types; any other id falls back to the text holder.
        return getCurrentList().get(position).type.id;
    }

    /**
     * This is where we bind an existing ViewHolder to a position of the list, in order to recycle it while scrolling.
     * Since there are multiple subclasses of {@link BaseFieldHolder}, we need to check what type of ViewHolder we have received.
     *
     * @param holder   the ViewHolder to bind to a position of the list
     * @param position the position where the ViewHolder will be placed in the list
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // DateFieldHolder and AppFieldHolder are checked before TextFieldHolder; a holder matching
        // none of the three is left unbound.
        if (holder instanceof DateFieldHolder) { // check whether the ViewHolder is of type DateFieldHolder
            DateFieldHolder dateHolder = (DateFieldHolder) holder; // create an instance of DateFieldHolder from the holder
            Field field = getCurrentList().get(position); // retrieve the current Field item from the position provided
            dateHolder.bindField(field); // bind it to the DateFieldHolder
        } else if (holder instanceof AppFieldHolder) { // else we check whether the ViewHolder is of type AppFieldHolder
            AppFieldHolder appHolder = (AppFieldHolder) holder; // create an instance of AppFieldHolder from the holder
            Field field = getCurrentList().get(position); // retrieve the current Field item from the position provided
            appHolder.bindField(field); // bind it to the AppFieldHolder
        } else if (holder instanceof TextFieldHolder) { // else we check whether the ViewHolder is of type TextFieldHolder
            TextFieldHolder textHolder = (TextFieldHolder) holder; // create an instance of TextFieldHolder from the holder
            Field field = getCurrentList().get(position); // retrieve the current Field item from the position provided
            textHolder.bindField(field); // bind it to the Text FieldHolder
        }
        // this covers all possible types of ViewHolders the RecyclerView can recycle
    }

    /**
     * This is where the RecyclerView will ask the Adapter to create a new instance of the ViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These ids must match the ones returned by getItemViewType for the same position, otherwise a field is
        // bound into the wrong holder type.
        if (viewType == FieldType.DATE.viewType) // check whether the ViewType is DATE
            return new DateFieldHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_field_add_date, parent, false)); // if it's DATE, the RecyclerView needs a DateFieldHolder
            // we inflate the layout corresponding to a date field item and return an instance of DateFieldHolder

        // .. same for the App type
        else if (viewType == FieldType.APPLICATION.viewType) {
            return new AppFieldHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_field_add_app, parent, false));
        }

        // .. else if the RecyclerView needs a normal TextField instead (most cases)
        return new TextFieldHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_field_add, parent, false));
    }

    /**
     * ViewHolder class that provides a reference to the layout for each item of the list.
     * <p>
     * This is the blueprint for a normal item, and it has to be extended for the special cases of date field and app field items.
     */
    public abstract class BaseFieldHolder extends RecyclerView.ViewHolder {

        public ImageView dragHandle, editView; // instance variables for the drag handle and edit icons

        /**
         * Accessor that allows subclasses to get a reference to the instance of the Adapter that created them.
         */
        final FieldAdapter outerAdapter() {
            return FieldAdapter.this; // return a reference to the Adapter the item belongs to
        }

        /**
         * Constructor that provides a reference to the layout for each item of the list.
         *
         * @param view the layout inflated by the Adapter for one instance of ViewHolder
         */
        public BaseFieldHolder(View view) {
            super(view); // calls the superclass's constructor

            // The click listener goes on the whole item here; the date and app holders later
            // remove it and attach it to their inner layout instead.
            setupClickListener(view); // initializes and assigns the field action click listener to the view

            dragHandle = view.findViewById(R.id.iv_select); // find the drag handle inside the item layout and store it
            // checks whether the user is clicking on the reorder icon in order to finally swap two adjacent items
            dragHandle.setOnTouchListener(new DragTouchListener(this)); // as soon as the user touches the item, this instance of DragTouchListener takes over

            editView = view.findViewById(R.id.iv_edit); // find the edit icon view inside the item layout and store it
            setupEditListener(editView); // initializes and assigns the field edit listener to the view
        }

        /**
         * Initializes and assigns the field action click listener to the view passed around.
         */
        public void setupClickListener(View view) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() returns -1 while the holder has no valid adapter position, such as
                    // during removal, and such clicks are dropped.
                    if (actionListener == null || getAdapterPosition() == RecyclerView.NO_POSITION)
                        return; // if the OnFieldActionListener is null or the clicked item index is not valid return
                    actionListener.onFieldActionClicked(getAdapterPosition()); // else call the newly defined onFieldActionClicked method for the field action
                }
            });
        }

        /**
         * Initializes and assigns the field edit click listener to the view passed around.
         */
        public void setupEditListener(View view) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editListener == null || getAdapterPosition() == RecyclerView.NO_POSITION)
                        return; // if the OnFieldEditListener is null or the clicked item index is not valid return
                    editListener.onFieldEditClicked(getAdapterPosition()); // else call the newly defined onFieldEditClicked method for the field edit
                }
            });
        }

    }

    /**
     * Subclass of {@link BaseFieldHolder} to represent items that show a normal field (most cases).
     * <p>
     * It overrides a method from the original {@code BaseFieldHolder} so that the pencil item also clears the focus of the text input before the field item is edited.
     */
    public class TextFieldHolder extends BaseFieldHolder {

        public TextInputLayout inputLayout; // TextInputLayout and EditText needed to create a custom EditText
        public TextInputEditText editText;
        public FieldTextWatcher textWatcher; // the watcher added by the last bind

        /**
         * Method that binds a field to the holder.
         *
         * @param field represents the data to bind to the field in the holder
         */
        void bindField(final Field field) {
            inputLayout.setHint(field.label); // sets the current field item values as text
            inputLayout.setStartIconDrawable(field.type.iconRes);
            // The tint is cleared first because recycled holders keep the tint of the field they
            // showed before.
            inputLayout.setStartIconTintList(null); // remove any pre-existing tint (after deselecting)
            if (field.visible) {
                inputLayout.setStartIconTintList(ColorStateList.valueOf(ContextCompat.getColor(inputLayout.getContext(), R.color.colorPrimarySelect)));
            } else if (inputLayout.getStartIconDrawable() != null) {
                // A field that is not visible gets the normal control colour, but only when a
                // start icon exists to tint.
                inputLayout.setStartIconTintList(ColorStateList.valueOf(ContextCompat.getColor(inputLayout.getContext(), R.color.colorControlNormal)));
            }

            // the watcher of the field bound before is taken off first, so neither this text nor
            // later typing is written into that field
            if (textWatcher != null) editText.removeTextChangedListener(textWatcher);
            editText.setText(field.value);
            editText.setInputType(field.type.inputType); // setting the input type based on the Enum for this field item

            // if the Field's type is Password or Pin, then we need to add an eye icon
            if (field.type.equals(FieldType.PASSWORD) || field.type.equals(FieldType.PIN)) {
                inputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE); // setting the EndIcon of this TextInputLayout to the password toggle (the eye)
                inputLayout.setEndIconDrawable(R.drawable.custom_eye); // making sure the end icon is actually the eye drawable
                // Only password and pin fields get the eye toggle and masking; other types drop
                // the end icon that a recycled holder may still show.
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance()); // making sure the input is in password mode
            } else // else if it's anything else
                inputLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);

            // every text set on the EditText, gets saved to the corresponding Field's value
            textWatcher = new FieldTextWatcher(TextFieldHolder.this, field);
            editText.addTextChangedListener(textWatcher);

            // focus changes handle the website prefix and the password help menu
            editText.setOnFocusChangeListener(new FieldFocusListener(TextFieldHolder.this, field));
        }

        /**
         * Constructor that provides references to the layout for each item of the list.
         *
         * @param view the layout inflated by the Adapter for one instance of ViewHolder
         */
        public TextFieldHolder(View view) {
            super(view); // calls the superclass' constructor

            inputLayout = view.findViewById(R.id.text_input_layout); // find the TextInputLayout view inside the item layout and store it
            editText = view.findViewById(R.id.text_input_edit_text); // find the TextInputEditText view inside the item layout and store it
        }

        /**
         * Overridden from the superclass ViewHolder in order to clear the focus of the text input before the field item is edited.
         */
        @Override
        public void setupEditListener(View view) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editListener == null || getAdapterPosition() == RecyclerView.NO_POSITION)
                        return; // if the OnFieldEditListener is null or the clicked item index is not valid return
                    // Focus is cleared before the edit callback so the focus listener runs its
                    // prefix cleanup before the field is edited.
                    if (editText.hasFocus()) editText.clearFocus();
                    editListener.onFieldEditClicked(getAdapterPosition()); // else call the newly defined onFieldEditClicked method for the field edit
                }
            });
        }
    }

    /**
     * Subclass of {@link BaseFieldHolder} to represent items that show a date field.
     */
    public class DateFieldHolder extends BaseFieldHolder {

        public LinearLayout fieldLayout; // ViewGroup and views required to create the custom field item
        public TextView nameView, contentView;
        public ImageView iconView;

        void bindField(Field field) {
            // A stored date is shown as is; an empty value shows a prompt only for type id 10,
            // otherwise the old text of a recycled holder stays.
            if (field.value != null && !field.value.isEmpty())
                contentView.setText(field.value);
            else if (field.type == FieldType.DATE)
                contentView.setText(R.string.chooseDate);
            nameView.setText(field.label); // bind field item data to the name and icon views
            iconView.setImageDrawable(AppCompatResources.getDrawable(iconView.getContext(), field.type.iconRes));
            if (field.visible) {
                iconView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(iconView.getContext(), R.color.colorPrimarySelect)));
            } else {
                // clearColorFilter does not undo setImageTintList, so the tint is cleared too.
                iconView.clearColorFilter();
                iconView.setImageTintList(null);
            }
        }

        /**
         * Constructor that provides references to the layout for each item of the list.
         *
         * @param view the layout inflated by the Adapter for one instance of ViewHolder
         */
        public DateFieldHolder(View view) {
            super(view); // calls the superclass' constructor

            // Removing the whole-item click listener limits field-action clicks to the inner
            // layout set up below.
            view.setOnClickListener(null); // remove onClickListeners from main items of the RecyclerView

            nameView = view.findViewById(R.id.tv_name); // finds the view inside the item layout and store it
            contentView = view.findViewById(R.id.tv_content); // finds the view inside the item layout and store it
            iconView = view.findViewById(R.id.iv_icon); // finds the view inside the item layout and store it

            // setting up field item click listeners for the child group
            fieldLayout = view.findViewById(R.id.ll_field);
            setupClickListener(fieldLayout); // initializes and assigns the field action click listener to the view
        }
    }

    /**
     * Subclass of {@link BaseFieldHolder} to represent items that show an app field.
     */
    public class AppFieldHolder extends BaseFieldHolder {

        public ImageView imageView, iconView;
        public TextView nameView, contentView;
        public LinearLayout fieldLayout;

        void bindField(Field field) {
            // The app image is hidden until the package lookup succeeds, so a failed lookup never
            // shows an icon left from a recycled item.
            imageView.setVisibility(View.GONE);
            if (field.value != null && !field.value.isEmpty()) {
                try {
                    PackageManager packageManager = imageView.getContext().getPackageManager();
                    // The value is treated as a package name; if it is not installed, the raw
                    // value is shown instead of the app label.
                    ApplicationInfo info = packageManager.getApplicationInfo(field.value, 0);

                    Drawable image = packageManager.getApplicationIcon(info);
                    String name = packageManager.getApplicationLabel(info).toString();

                    imageView.setImageDrawable(image);
                    contentView.setText(name);

                    imageView.setVisibility(View.VISIBLE);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    contentView.setText(field.value);
                }
            } else if (field.type == FieldType.APPLICATION)
                contentView.setText(R.string.chooseApp);
            nameView.setText(field.label); // bind field item data to the name and icon views
            iconView.setImageDrawable(AppCompatResources.getDrawable(iconView.getContext(), field.type.iconRes));
            if (field.visible) {
                iconView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(iconView.getContext(), R.color.colorPrimarySelect)));
            } else {
                iconView.clearColorFilter();
                iconView.setImageTintList(null);
            }
        }

        /**
         * Constructor that provides references to the layout for each item of the list.
         *
         * @param view the layout inflated by the Adapter for one instance of ViewHolder
         */
        public AppFieldHolder(View view) {
            super(view); // calls the superclass' constructor

            view.setOnClickListener(null); // remove onClickListeners from main items of the RecyclerView

            imageView = view.findViewById(R.id.iv_img); // finds the view inside the item layout and store it
            nameView = view.findViewById(R.id.tv_name); // finds the view inside the item layout and store it
            contentView = view.findViewById(R.id.tv_content); // finds the view inside the item layout and store it
            iconView = view.findViewById(R.id.iv_icon); // finds the view inside the item layout and store it

            // setting up field item click listeners for the child group
            fieldLayout = view.findViewById(R.id.ll_field);
            setupClickListener(fieldLayout); // initializes and assigns the field action click listener to the view
        }
    }
}
