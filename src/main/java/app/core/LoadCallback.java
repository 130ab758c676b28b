package app.core;

/**
 * Told whether an icon loaded.
 */
public interface LoadCallback {
    void onSuccess();

    /**
     * e may be null when Glide reports no exception.
     */
    void onError(Exception e);
}
