// Stands in for WorkManager's ConstraintTrackingWorker (not on the classpath): nothing in the app starts
// WorkManager, so this holds only what c.z.a0.u.a names: the lock mLock, the flag mAreConstraintsUnmet,
// the future mFuture and setFutureRetry().
package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

public class ConstraintTrackingWorker {
    public final Object mLock = new Object();
    public volatile boolean mAreConstraintsUnmet;
    public final SettableFuture mFuture = new SettableFuture();

    /** Marks the work to be retried. */
    public void setFutureRetry() {
    }

    /** The worker's result, taken from another future by setFuture(...). */
    public static class SettableFuture {
        public ListenableFuture<?> source;

        public boolean setFuture(ListenableFuture<?> future) {
            source = future;
            // Always true here; the library's returns false once the future is already done.
            return true;
        }
    }
}
