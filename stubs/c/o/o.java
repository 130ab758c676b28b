// Stands in for androidx.lifecycle.MutableLiveData under its short name: i = setValue, d = getValue,
// e = observe.
package c.o;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

public class o<T> extends MutableLiveData<T> {

    public void i(T value) {
        setValue(value);
    }

    public T d() {
        return getValue();
    }

    public void e(LifecycleOwner owner, p<? super T> observer) {
        observe(owner, observer);
    }
}
