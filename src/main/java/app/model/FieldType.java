package app.model;

import android.text.InputType;

import com.velsato.passwordmanager.free.R;

/**
 * The kinds of field; id is what the fields table stores. The view type equals the id, so the
 * field lists pick their row layout by it (7 an app, 3 and 4 masked, 10 a date).
 */
public enum FieldType {
    /**
     * The ids are stored in the fields table and used as view types, so they must stay unique and
     * keep their values.
     */
    TEXT(1, R.drawable.ic_type_text, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, R.string.text, true),
    EMAIL(2, R.drawable.ic_type_email, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, R.string.email, true),
    /**
     * PASSWORD and PIN have isVisible false, so their values never show in the entry list.
     */
    PASSWORD(3, R.drawable.ic_type_password, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, R.string.password, false),
    PIN(4, R.drawable.ic_type_pin, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, R.string.pin, false),
    WEBSITE(5, R.drawable.ic_type_website, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI, R.string.website, true),
    USERNAME(6, R.drawable.ic_type_username, InputType.TYPE_CLASS_TEXT, R.string.username, true),
    APPLICATION(7, R.drawable.ic_type_app, InputType.TYPE_CLASS_TEXT, R.string.application, true),
    PHONE(8, R.drawable.ic_type_phone, InputType.TYPE_CLASS_PHONE, R.string.phone, true),
    NUMBER(9, R.drawable.ic_type_number, InputType.TYPE_CLASS_NUMBER, R.string.number, true),
    DATE(10, R.drawable.ic_type_date, InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE, R.string.date, true),
    BANK_DATA(11, R.drawable.ic_type_bank, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS, R.string.bank_data, true);

    public final int id;
    public final int viewType;
    public final int iconRes;
    public final int inputType;
    /** The type's name in the type chooser. */
    public final int labelRes;
    /** The name a new field of this type gets. */
    public final int titleResId;
    /** Whether a field of this type may show its value in the entry list. */
    public final boolean isVisible;

    FieldType(int id, int iconRes, int inputType, int nameRes, boolean isVisible) {
        this.id = id;
        // The view type is the id itself, so a new type needs a matching row layout in the lists.
        this.viewType = id;
        this.iconRes = iconRes;
        this.inputType = inputType;
        this.labelRes = nameRes;
        // The chooser label and a new field's title are the same string.
        this.titleResId = nameRes;
        this.isVisible = isVisible;
    }
}
