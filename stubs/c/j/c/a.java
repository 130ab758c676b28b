// Stands in for androidx.core.content.ContextCompat under its short name: a = its lock object,
// b_2.b = getDrawable, c_2.a = getColor, e_2.a = getMainExecutor.
package c.j.c;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.concurrent.Executor;

public class a {

    public static final Object a = new Object();

    public static class b_2 {
        public static Drawable b(Context context, int resId) {
            return ContextCompat.getDrawable(context, resId);
        }
    }

    public static class c_2 {
        public static int a(Context context, int resId) {
            return ContextCompat.getColor(context, resId);
        }
    }

    public static class e_2 {
        public static Executor a(Context context) {
            return ContextCompat.getMainExecutor(context);
        }
    }
}
