package app;

/**
 * Build configuration read by the screens.
 */
public class AppConfig {
    /** Test configuration flag; ViewActivity reads it and nothing acts on it. */
    public static int TEST_CONFIG = 0;
}
