package c.z.a0.u;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Runnable that decides, under the worker's lock, whether to act on the worker or pass the future
 * on.
 */
public class a implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final ListenableFuture<?> innerFuture;

    public a(ConstraintTrackingWorker worker, ListenableFuture<?> future) {
        this.worker = worker;
        this.innerFuture = future;
    }

    @Override
    public void run() {
        // Reading mAreConstraintsUnmet and acting on it happen under mLock, so the flag cannot
        // change between the check and the call.
        synchronized (worker.mLock) {
            if (worker.mAreConstraintsUnmet) {
                worker.setFutureRetry();
            } else {
                // When the constraints are met, the held future is passed to mFuture.
                worker.mFuture.setFuture(this.innerFuture);
            }
        }
    }
}
