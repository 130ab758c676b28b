// Stands in for androidx.activity.result.ActivityResult under its short name: f = result code,
// g = data.
package c.a.e;

import android.content.Intent;

public class a {

    public final int f;
    public final Intent g;

    public a(int resultCode, Intent data) {
        f = resultCode;
        g = data;
    }
}
