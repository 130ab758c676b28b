// Stands in for androidx.lifecycle.Observer under its short name: a = onChanged.
package c.o;

import androidx.lifecycle.Observer;

public interface p<T> extends Observer<T> {

    void a(T value);

    @Override
    default void onChanged(T value) {
        a(value);
    }
}
