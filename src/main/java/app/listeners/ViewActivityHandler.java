package app.listeners;

import com.velsato.passwordmanager.Activities.ViewActivity;

import app.core.DataRepository;

/**
 * A {@link DataRepository.SimpleCallback} bound to a {@link ViewActivity}.
 */
public class ViewActivityHandler
        implements DataRepository.SimpleCallback
{

    /**
     * Activity this callback reports to.
     */
    public final ViewActivity activity;

    public ViewActivityHandler(ViewActivity activity)
    {
        this.activity = activity;
    }

}
