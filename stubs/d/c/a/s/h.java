// Stands in for com.bumptech.glide.util.Util under its short name: a = assertMainThread.
package d.c.a.s;

import com.bumptech.glide.util.Util;

public class h {

    public static void a() {
        Util.assertMainThread();
    }
}
