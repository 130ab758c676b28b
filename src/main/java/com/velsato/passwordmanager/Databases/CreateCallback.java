package com.velsato.passwordmanager.Databases;

import android.content.Context;

import c.s.k;
import c.u.a.b_2;

import java.util.concurrent.Executors;

public class CreateCallback extends k.b_2 {
    public final EntryDatabase.CreatedCallback callback;
    public final String password;
    public final Context context;

    public CreateCallback(Context context, String password, EntryDatabase.CreatedCallback callback) {
        super();
        this.context = context;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void a(b_2 db) {
        Executors.newSingleThreadScheduledExecutor().execute(new PopulateTagsTask(this));
    }
}
