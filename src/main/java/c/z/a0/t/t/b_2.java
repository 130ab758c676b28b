package c.z.a0.t.t;

import android.os.Handler;
import android.os.Looper;

import c.z.a0.t.j;

import java.util.concurrent.Executor;

/**
 * Holds a main-thread executor and a j built from the executor passed in.
 */
public class b_2 implements a {
    public final Handler b;
    public final Executor c;
    public final j a;

    public b_2(Executor executor) {
        // Bound to the main looper, so posted work runs on the UI thread whatever thread builds
        // this.
        this.b = new Handler(Looper.getMainLooper());
        // Posts every command to the main thread
        this.c = new Executor() {
            @Override
            public void execute(Runnable command) {
                b.post(command);
            }
        };
        // The caller's executor is handed to j; only the posting executor is built here.
        this.a = new j(executor);
    }
}
