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
public class EntryPassiveCallback
        implements LoadCallback
{

    /**
     * The holder is not kept; results are ignored.
     */
    public EntryPassiveCallback(EntryAdapter.EntryViewHolder adapter)
    {

    }

    /**
     * Nothing happens when the icon loads.
     */
    @Override
    public void onSuccess()
    {

    }

    @Override
    public void onError(Exception e)
    {

    }

}
