// Stands in for androidx.core.os.ExecutorCompat's HandlerExecutor under its short name: runs tasks
// on the given handler's thread.
package c.j.g;

import android.os.Handler;

import androidx.core.os.ExecutorCompat;

import java.util.concurrent.Executor;

public class b_2 implements Executor {

    private final Executor executor;

    public b_2(Handler handler) {
        executor = ExecutorCompat.create(handler);
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
