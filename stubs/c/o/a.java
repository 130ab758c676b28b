// Stands in for androidx.lifecycle.AndroidViewModel under its short name.
package c.o;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class a extends AndroidViewModel {

    public a(Application application) {
        super(application);
    }
}
