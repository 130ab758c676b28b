// Stands in for Google Mobile Ads' settings manager (MobileAds' initialisation) under its short name,
// not served here. MainActivity's copied initialisation runs on it as written: a = the shared
// instance, b = its lock, a_4 = listeners waiting, d_4 = initialising, e = initialised, c = the
// settings manager (whose b() initialises and reports done at once), d = make that manager,
// f = the request configuration, g / c() = the status, b() = the version string.
package d.d.b.a.e.a;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import d.d.b.a.c.b_2;

import java.util.ArrayList;
import java.util.List;

public class lt {

    private static lt instance;

    public final Object b = new Object();
    public final List<OnInitializationCompleteListener> a_4 = new ArrayList<>();
    public boolean d_4;
    public boolean e;
    public SettingManager c;
    public final Object f = new Object();
    public InitializationStatus g;

    public static synchronized lt a() {
        if (instance == null) {
            instance = new lt();
        }
        return instance;
    }

    public InitializationStatus c() {
        return g != null ? g : new jt(this);
    }

    public void d(Context context) {
        if (c == null) {
            c = new SettingManager();
        }
    }

    public String b() {
        return "stand-in-1";
    }

    /** The SDK's settings manager: initialising reports done to the registered listener at once. */
    public static class SettingManager {

        private kt initializationListener;

        public void i2(kt listener) throws RemoteException {
            initializationListener = listener;
        }

        public void A3(b50 adapterCreator) throws RemoteException {
        }

        public void b() throws RemoteException {
            if (initializationListener != null) {
                initializationListener.onInitialized();
            }
        }

        public void V1(String appId, b_2<?> context) throws RemoteException {
        }
    }
}
