// Stands in for androidx.activity.result.ActivityResultLauncher under its short name: a = launch.
package c.a.e;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityOptionsCompat;

public class c_2<I> {

    private final ActivityResultLauncher<I> launcher;

    public c_2(ActivityResultLauncher<I> launcher) {
        this.launcher = launcher;
    }

    public void a(I input, ActivityOptionsCompat options) {
        launcher.launch(input, options);
    }
}
