/*
 * Holds one boolean result and its BooleanCallback, and when run passes that stored value
 * unchanged to the callback's onComplete.
 */
package app.core;

public class BoolCallbackRunner implements Runnable {
    public final DataRepository.BooleanCallback callback;
    public final boolean value;

    public BoolCallbackRunner(DataRepository dataRepository, DataRepository.BooleanCallback callback, boolean value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        callback.onComplete(value);
    }
}
