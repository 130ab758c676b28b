/*
 * Three static DiffUtil item callbacks, one each for fields, categories and entries, which list
 * adapters can share. Row identity is always the id alone, while each callback compares only some
 * members to decide whether a row changed.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import app.model.Category;
import app.model.Field;
import app.model.Template;

import java.util.Objects;

/**
 * How the list adapters tell rows apart: the same id is the same row; a row is redrawn when what
 * it shows changed.
 */
public class DiffCallbacks {

    /**
     * For fields the contents compare type, visibility, label and value; sortOrder and entryId are
     * left out, so a change only to them does not count as changed content.
     */
    public static final DiffUtil.ItemCallback<Field> fieldDiff = new DiffUtil.ItemCallback<Field>() {
        @Override
        public boolean areItemsTheSame(@NonNull Field oldItem, @NonNull Field newItem) {
            return oldItem.id == newItem.id;
        }

        @Override
        public boolean areContentsTheSame(@NonNull Field oldItem, @NonNull Field newItem) {
            return oldItem.type == newItem.type && oldItem.visible == newItem.visible
                    && Objects.equals(oldItem.label, newItem.label) && Objects.equals(oldItem.value, newItem.value);
        }
    };

    /**
     * A category row counts as changed only when its name differs.
     */
    public static final DiffUtil.ItemCallback<Category> categoryDiff = new DiffUtil.ItemCallback<Category>() {
        @Override
        public boolean areItemsTheSame(@NonNull Category oldItem, @NonNull Category newItem) {
            return oldItem.id == newItem.id;
        }

        @Override
        public boolean areContentsTheSame(@NonNull Category oldItem, @NonNull Category newItem) {
            return Objects.equals(oldItem.name, newItem.name);
        }
    };

    public static final DiffUtil.ItemCallback<Template> templateDiff = new DiffUtil.ItemCallback<Template>() {
        @Override
        public boolean areItemsTheSame(@NonNull Template oldItem, @NonNull Template newItem) {
            return oldItem.id == newItem.id;
        }

        @Override
        public boolean areContentsTheSame(@NonNull Template oldItem, @NonNull Template newItem) {
            // The field lists are not compared item by item, only whether each is null, which
            // keeps a section header (null fields) from matching an entry. For example, old and
            // new with id 5, name "Mail", timestamp 1000 and non-null fields count as unchanged
            // even if a field value was edited.
            return oldItem.timestamp == newItem.timestamp && Objects.equals(oldItem.name, newItem.name)
                    && (oldItem.fields == null) == (newItem.fields == null);
        }
    };
}
