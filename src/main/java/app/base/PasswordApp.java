package app.base;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A custom Application class for the Password Manager.
 * <p>
 * This class serves as the global application context, providing easy access
 * to shared utilities throughout the application's lifecycle.
 * </p>
 */
public class PasswordApp extends Application {

    /**
     * A global, fixed-size thread pool for executing background tasks.
     */
    public static ExecutorService executor =
            Executors.newFixedThreadPool(4);

    /**
     * A global handler for posting tasks to the main (UI) thread.
     * This is used to switch to the main thread from a background thread.
     */
    public static Handler mainHandler =
            new Handler(Looper.getMainLooper());

}
