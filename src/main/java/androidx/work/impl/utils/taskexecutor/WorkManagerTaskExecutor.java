package androidx.work.impl.utils.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

/**
 * Holds a main-thread executor and a SerialExecutor built from the executor passed in.
 */
public class WorkManagerTaskExecutor implements TaskExecutor {
    /**
     * Posts to the main looper; mMainThreadExecutor is built on it.
     */
    public final Handler mMainThreadHandler;
    public final Executor mMainThreadExecutor;
    /**
     * Wraps the executor passed to the constructor; the caller's executor is not used directly.
     */
    public final SerialExecutor mBackgroundExecutor;

    public WorkManagerTaskExecutor(Executor executor) {
        // Bound to the main looper, so posted work runs on the UI thread whatever thread builds
        // this.
        this.mMainThreadHandler = new Handler(Looper.getMainLooper());
        // Posts every command to the main thread
        this.mMainThreadExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                // Runs later on the main thread, never inline, even when called from the main
                // thread.
                mMainThreadHandler.post(command);
            }
        };
        // The caller's executor is handed to SerialExecutor; only the posting executor is built here.
        this.mBackgroundExecutor = new SerialExecutor(executor);
    }
}
