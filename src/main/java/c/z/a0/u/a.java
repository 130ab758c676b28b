package c.z.a0.u;

import androidx.work.impl.workers.ConstraintTrackingWorker;

/**
 * Runnable that decides, under the worker's lock, whether to act on the worker or pass the future
 * on.
 */
public class a implements Runnable {
    public final ConstraintTrackingWorker g;
    public final d.d.c.a.a.a f;

    public a(ConstraintTrackingWorker worker, d.d.c.a.a.a future) {
        this.g = worker;
        this.f = future;
    }

    @Override
    public void run() {
        // Reading m and acting on it happen under l_2, so the flag cannot change between the check
        // and the call.
        synchronized (g.l_2) {
            if (g.m) {
                g.b();
            } else {
                // When m is false, the held future is passed to n.
                g.n.m(this.f);
            }
        }
    }
}
