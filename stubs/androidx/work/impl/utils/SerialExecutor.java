// Stands in for WorkManager's SerialExecutor (androidx.work.impl.utils): nothing in the app starts
// WorkManager, so it keeps nothing of the executor it is given.
package androidx.work.impl.utils;

import java.util.concurrent.Executor;

public class SerialExecutor {

    public SerialExecutor(Executor executor) {
    }
}
