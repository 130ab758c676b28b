package app.listeners;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ProgressBar;

import com.velsato.passwordmanager.Activities.AddActivityFieldHost;

import app.adapter.ApplicationAdapter;
import app.dialog.ApplicationChooserDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A task that collects the installed applications which have a launch intent.
 * <p>
 * The applications are sorted by their label and then handed to the
 * {@link ApplicationChooserDialog} on the UI thread.
 * </p>
 */
public class LoadInstalledAppsTask implements Runnable
{

    public final AddActivityFieldHost host;
    public final ApplicationChooserDialog callback;

    public LoadInstalledAppsTask(AddActivityFieldHost host, ApplicationChooserDialog callback)
    {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Runs off the UI thread; querying every installed package can be slow.
        List<ApplicationInfo> apps = host.getActivity().packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        ArrayList<ApplicationInfo> result = new ArrayList<>();

        // Only packages with a launch intent are kept, so background services and libraries are
        // left out.
        for (int i = 0; i < apps.size(); i++)
        {
            if (host.getActivity().packageManager.getLaunchIntentForPackage(apps.get(i).packageName) != null) { result.add(apps.get(i)); }
        }

        // Labels are compared as plain strings, so the order is case-sensitive and labels are
        // looked up again on every comparison.
        Collections.sort(result, new Comparator<ApplicationInfo>() {
            @Override
            public int compare(ApplicationInfo a, ApplicationInfo b) {
                return host.getActivity().packageManager.getApplicationLabel(a).toString()
                        .compareTo(host.getActivity().packageManager.getApplicationLabel(b).toString());
            }
        });

        // Adapter and progress bar are view objects, so the result is handed over on the UI
        // thread.
        host.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBar progressBar = callback.progressBar;
                // The dialog may not have built its views yet; a null progress bar or adapter is
                // skipped, and loading (here: done) is set either way.
                if (progressBar != null)
                {
                    progressBar.setVisibility(View.GONE);
                }
                ApplicationAdapter adapter = callback.adapter;
                if (adapter != null)
                {
                    adapter.items = result;
                    adapter.notifyDataSetChanged();
                }
                callback.loading = true;
            }
        });

    }
}
