package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.core.LoadCallback;
import app.model.Template;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * The entry being edited and the entry icons.
 */
public class AppUtil {
    /** The entry AddActivity edits; null for a new one. */
    public static Template editedEntry;

    /**
     * Loads the icon of the website into imageView from the site itself; what the view shows stays
     * while loading and when it fails. callback may be null.
     */
    public static void loadWebsiteIcon(Context context, ImageView imageView, String website, @Nullable final LoadCallback callback) {
        String address = website.trim();
        Uri site = Uri.parse(address.contains("://") ? address : "https://" + address);
        // The current drawable serves as placeholder and error image, so the old icon stays until
        // a new one arrives.
        Drawable current = imageView.getDrawable();
        Glide.with(context).load(site.getScheme() + "://" + site.getHost() + "/favicon.ico")
                .placeholder(current).error(current)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (callback != null) callback.onError(e);
                        // false lets Glide go on and show the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (callback != null) callback.onSuccess();
                        // false lets Glide put the icon into the view.
                        return false;
                    }
                })
                .into(imageView);
    }

    /** Shows the icon of the installed app packageName in imageView. callback may be null. */
    public static void loadAppIcon(Context context, ImageView imageView, String packageName, @Nullable LoadCallback callback) {
        try {
            // Runs synchronously on the calling thread; an unknown package leaves the view as it
            // was.
            imageView.setImageDrawable(context.getPackageManager().getApplicationIcon(packageName));
            if (callback != null) callback.onSuccess();
        } catch (PackageManager.NameNotFoundException e) {
            if (callback != null) callback.onError(e);
        }
    }
}
