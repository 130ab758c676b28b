package app.adapter;

import app.core.LoadCallback;

/**
 * A no-op {@link LoadCallback} used for silent operations.
 * <p>
 * This class is designed for scenarios where the caller does not need to perform any
 * actions upon the success or error of an operation. It can be attached by
 * a {@link EntryAdapter.EntryViewHolder}, as seen in onBindViewHolder.
 * </p>
 */
public class ViewPassiveCallback
        implements LoadCallback
{

    /**
     * The holder is not kept; results are ignored.
     */
    public ViewPassiveCallback(EntryAdapter.EntryViewHolder adapter)
    {

    }

    @Override
    public void onSuccess()
    {

    }

    /**
     * Load errors are swallowed, so the default icon stays.
     */
    @Override
    public void onError(Exception e)
    {

    }

}
