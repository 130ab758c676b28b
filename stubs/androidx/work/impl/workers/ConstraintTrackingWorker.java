// Stands in for WorkManager's ConstraintTrackingWorker (not on the classpath): nothing in the app starts
// WorkManager, so this holds only what c.z.a0.u.a names: the lock l_2, the flag m, the future n and b().
package androidx.work.impl.workers;

public class ConstraintTrackingWorker {
    public final Object l_2 = new Object();
    public volatile boolean m;
    public final Future n = new Future();

    /** Marks the work to be retried. */
    public void b() {
    }

    /** The worker's result, taken from another future by m(...). */
    public static class Future {
        public d.d.c.a.a.a source;

        public boolean m(d.d.c.a.a.a future) {
            source = future;
            return true;
        }
    }
}
