// Stands in for WorkManager's SerialExecutor (androidx.work.impl.utils): nothing in the app starts
// WorkManager, so it keeps nothing of the executor it is given.
package c.z.a0.t;

import java.util.concurrent.Executor;

public class j {

    public j(Executor executor) {
    }
}
