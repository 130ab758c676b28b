package app.vault.base.ui;

/**
 * Implemented by the activities that host fragments which start other screens of the app.
 */
public interface FragmentHost {

    /**
     * Called before starting another screen of the app so the next resume does not lock.
     */
    void skipNextLock();
}
