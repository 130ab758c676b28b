/*
 * Delivers a template list to onTemplatesLoaded with the flag true; LoadCategoryRunner and
 * SearchCredentialsRunner post it to a handler after loading.
 */
package app.core;

import app.model.Template;

import java.util.List;

public class PostListResultRunner implements Runnable {
    public final DataRepository.TemplatesCallback callback;
    public final List<Template> items;

    public PostListResultRunner(DataRepository dataRepository, DataRepository.TemplatesCallback callback, List<Template> data) {
        this.callback = callback;
        this.items = data;
    }

    @Override
    public void run() {
        callback.onTemplatesLoaded(this.items, true);
    }
}
