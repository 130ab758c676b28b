/*
 * Displays the fields of one entry in a list, diffing updates with the callback passed in by the
 * caller. Each field's type supplies the view type, which picks one of three holders: a general
 * text row, an application row that resolves a package name to its icon and label, or a password
 * row whose text is masked until its eye icon is tapped. Every holder attaches the shared click
 * and long-click listeners, which reach this adapter through the holder to read the current list
 * and the listener field.
 */
package app.adapter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Field;
import app.model.FieldType;

import com.velsato.passwordmanager.free.R;

public class FieldAdapter2 extends ListAdapter<Field, RecyclerView.ViewHolder> {
    /**
     * The click listeners cast this to ViewActivity.FieldActionListener, so it must hold that
     * type; while it is null, taps and long presses on rows do nothing.
     */
    public FieldListener listener;

    public FieldAdapter2(DiffUtil.ItemCallback<Field> diffCallback){
        super(diffCallback);
    }

    @Override public int getItemViewType(int position) {
        // The type's viewType value is what onCreateViewHolder compares against to choose the
        // layout and holder class.
        return getCurrentList().get(position).type.viewType;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch calls the bind override of the holder class built for that view type in
        // onCreateViewHolder.
        if (holder instanceof FieldAdapter2.GeneralViewHolder)
            ((GeneralViewHolder)holder).bind(getCurrentList().get(position));
        else if (holder instanceof FieldAdapter2.AppViewHolder)
            ((AppViewHolder)holder).bind(getCurrentList().get(position));
        else if (holder instanceof FieldAdapter2.PasswordViewHolder)
            ((PasswordViewHolder)holder).bind(getCurrentList().get(position));
    }

    // The app type shows an app, password and PIN use the masked password layout
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FieldType.APPLICATION.viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_field_view_app, parent, false);
            return new AppViewHolder(v);
        }
        else if (viewType == FieldType.PASSWORD.viewType || viewType == FieldType.PIN.viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_field_view_password, parent, false);
            return new PasswordViewHolder(v);
        }
        else {
            // Every view type not matched above falls back to the general layout with a plain
            // content text.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_field_view_general, parent, false);
            return new GeneralViewHolder(v);
        }
    }

    // Event listeners

    public interface FieldListener {

    }

    // Holders

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        // Outer adapter, used by the click listeners
        final FieldAdapter2 adapter = FieldAdapter2.this;
        public ImageView iconView;
        public TextView contentText, nameText;

        public BaseViewHolder(View itemView){
            super(itemView);
            // All three layouts are searched for the same ids, and the base bind writes to these
            // views for every holder, so each layout must provide them.
            contentText = itemView.findViewById(R.id.tv_content);

            nameText = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_icon);

            // Listeners
            itemView.setOnClickListener(new FieldClickListener(this));
            // The listeners resolve the field at click time from getAdapterPosition, so they stay
            // correct as the holder is recycled.
            itemView.setOnLongClickListener(new FieldLongClickListener(this));
        }
        public void bind(Field field) {
            // The icon comes from the field type, while the text beside it is the field's own
            // label.
            iconView.setImageDrawable(ContextCompat.getDrawable(iconView.getContext(), field.type.iconRes));
            nameText.setText(field.label);
            // A visible field gets the primary select tint on its type icon; otherwise the icon is
            // left untinted.
            if (field.visible)
                iconView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(iconView.getContext(), R.color.colorPrimarySelect)));
            else {
                // clearColorFilter does not undo setImageTintList, so the tint is cleared too.
                iconView.clearColorFilter();
                iconView.setImageTintList(null);
            }
        }
    }

    public class GeneralViewHolder extends BaseViewHolder {
        public GeneralViewHolder(View v){
            super(v);
        }
        @Override public void bind(Field field) {
            super.bind(field);
            contentText.setText(field.value);
        }
    }

    public class AppViewHolder extends BaseViewHolder {
        public ImageView appIcon;
        public AppViewHolder(View v){
            super(v);
            appIcon = v.findViewById(R.id.iv_img);
        }

        @Override public void bind(Field field){
            super.bind(field);
            // Hidden first so a failed lookup, or a recycled row, never shows the previous app's
            // icon.
            appIcon.setVisibility(View.GONE);
            try {
                if (appIcon.getContext() == null)
                    throw new PackageManager.NameNotFoundException();
                PackageManager pm = appIcon.getContext().getPackageManager();
                // The field value is treated as a package name; flags 0 asks for no extra
                // metadata.
                ApplicationInfo appInfo = pm.getApplicationInfo(field.value, 0);
                Drawable appImage = pm.getApplicationIcon(appInfo);
                String appName = pm.getApplicationLabel(appInfo).toString();
                appIcon.setImageDrawable(appImage);
                contentText.setText(appName);
                appIcon.setVisibility(View.VISIBLE);
            }
            catch (PackageManager.NameNotFoundException e){
                e.printStackTrace();
                // Falls back to showing the stored package name as text with no app icon.
                contentText.setText(field.value);
            }
        }
    }

    public class PasswordViewHolder extends BaseViewHolder {
        /**
         * Here masked == true means the masked text is shown. plainText starts empty, so a toggle
         * before the first bind reveals nothing.
         */
        public String plainText = "", maskedText, displayText;
        public boolean masked = true;
        /**
         * Tapping this eye icon swaps between masked and plain text without rebinding the row.
         */
        public ImageView toggleIcon;

        public PasswordViewHolder(View itemView){
            super(itemView);

            // Until bind runs, the masked text is a single copy of the placeholder string.
            maskedText = itemView.getResources().getString(R.string.passwordPlaceHolder);
            displayText = maskedText;

            // Visibility toggle
            toggleIcon = itemView.findViewById(R.id.iv_show_password);
            toggleIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggle masking
                    if (masked){
                        masked = false;
                        displayText = plainText;
                    }
                    else {
                        masked = true;
                        // Re-masking leaves an empty display text empty, so a field with no value
                        // stays blank instead of showing the placeholder.
                        if (!displayText.isEmpty())
                            displayText = maskedText;
                    }
                    // Toggle text
                    SpannableString spannable = new SpannableString(displayText);
                    // When revealed, each character is coloured by class: for "ab1!", '1' gets
                    // blue, '!' gets red and the letters keep the default colour.
                    if(!masked) {
                        for (int i = 0; i < displayText.length(); i++) {
                            if (Character.isDigit(displayText.charAt(i)))
                                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.blue)), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            else if (!Character.isLetter(displayText.charAt(i)))
                                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.red)), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    contentText.setText(spannable);
                }
            });
        }

        @Override public void bind(Field field){
            super.bind(field);

            // The plain value is kept on the holder for the toggle handler to reveal later.
            plainText = field.value;
            // The row always starts masked after bind, even if the recycled holder was revealed;
            // an empty value shows no text.
            masked = true;
            if (!plainText.isEmpty()){
                // The mask is rebuilt on each bind with one placeholder copy per character of the
                // value, so a five-character value shows five copies and the mask hints at the
                // length.
                String placeholder = itemView.getResources().getString(R.string.passwordPlaceHolder);
                StringBuilder mask = new StringBuilder();
                // Append as many characters
                for (int i = 0; i < field.value.length(); i++)
                    mask.append(placeholder);
                maskedText = mask.toString();
                contentText.setText(maskedText);
            } else
                contentText.setText(plainText);
        }
    }
}
