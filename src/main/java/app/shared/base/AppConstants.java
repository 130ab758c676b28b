package app.shared.base;

/**
 * Constants shared by the screens.
 */
public final class AppConstants {

    /** Which ads the main screen shows; read by MainActivity. */
    public static int adMode = 0;
}
