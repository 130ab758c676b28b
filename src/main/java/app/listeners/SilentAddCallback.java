package app.listeners;

import com.velsato.passwordmanager.Activities.AddActivity.AddActivityLoadHost;

import app.core.LoadCallback;

/**
 * A no-op {@link LoadCallback} used for silent operations.
 * <p>
 * This class is designed for scenarios where the caller does not need to perform any
 * actions upon the success or error of an operation. It can be attached by
 * a {@link AddActivityLoadHost}.
 * </p>
 */
public class SilentAddCallback
        implements LoadCallback
{

    /**
     * The host argument is accepted only to match the call site; nothing is stored.
     */
    public SilentAddCallback(AddActivityLoadHost host)
    {

    }

    /**
     * Success and error are both ignored, so a failed add is silently dropped.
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
