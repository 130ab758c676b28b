/*
 * Carries a raw List and an ItemsCallback; run hands the list to onItemsLoaded with the flag set
 * to true.
 */
package app.core;

import java.util.List;

public class ListCallbackRunner implements Runnable {
    public final DataRepository.ItemsCallback callback;
    public final List items;

    public ListCallbackRunner(DataRepository dataRepository, DataRepository.ItemsCallback callback, List data) {
        this.callback = callback;
        this.items = data;
    }

    @Override
    public void run() {
        callback.onItemsLoaded(this.items, true);
    }
}
