// Stands in for androidx.activity.result.ActivityResultCallback under its short name: a = onActivityResult.
package c.a.e;

import androidx.activity.result.ActivityResultCallback;

public interface b_2<O> extends ActivityResultCallback<O> {

    void a(O result);

    @Override
    default void onActivityResult(O result) {
        a(result);
    }
}
