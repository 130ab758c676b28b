/*
 * Hosts the unlocked part of the app. It shows a banner ad through AdManager and counts launches
 * down before loading an interstitial. The counter lives in AppSettings.adPreferences under the
 * key "IAC". It also wires the bottom navigation bar to the NavController found on the navigation
 * host fragment's view. onDestroy closes the shared EntryDatabase instance when this screen goes
 * away.
 */
package com.velsato.passwordmanager.Activities;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import app.core.AdManager;
import app.core.AppSettings;
import app.core.InitializationListener;
import app.core.InterstitialLoadCallback;
import app.listeners.LockAwareActivity;

import com.velsato.passwordmanager.Databases.EntryDatabase;
import com.velsato.passwordmanager.free.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

public class MainActivity extends LockAwareActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the decrypted entries out of screenshots and the recent-apps preview.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        //防止截屏
        setContentView(R.layout.activity_main);
        AdManager adManager = new AdManager(this);
        InitializationListener initializationListener = new InitializationListener();

        // 初始化移动广告SDK
        MobileAds.initialize(this, initializationListener);

        LinearLayout linearLayout = findViewById(R.id.ll_main);
        // The banner is created in code and given the standard banner size and its unit id. It is
        // passed to AdManager.showAd and then appended to the ll_main layout.
        final BaseAdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adManager.showAd(adView);
        linearLayout.addView(adView);
        AppSettings settings = new AppSettings(this);
        // 计数为0时加载插页广告，否则计数减一
        SharedPreferences adPreferences = settings.adPreferences;
        // A missing preferences object maps to -1, which never equals 0, so no interstitial is
        // loaded in that case. The counter defaults to 8. On a fresh install the read gives 8 and
        // the else branch writes 7. After eight launches it reads 0, and from then on each launch
        // loads an interstitial, since nothing in this method changes a stored 0.
        if ((adPreferences != null ? adPreferences.getInt("IAC", 8) : -1) == 0) {
            AdManager.AdRequestListener callback = new AdManager.AdRequestListener() {};
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            // The load result goes to InterstitialLoadCallback together with the AdManager and an
            // empty AdRequestListener.
            InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest(requestBuilder),
                    new InterstitialLoadCallback(adManager, callback));
        } else {
            SharedPreferences counterPreferences = settings.adPreferences;
            if (counterPreferences != null) {
                int remaining = counterPreferences.getInt("IAC", 8);
                // The counter is decremented only while positive, so it never goes below 0.
                if (remaining > 0) {
                    settings.adPreferences.edit().putInt("IAC", remaining - 1).apply();
                }
            }
        }

        View navHostView;
        // From API 28, requireViewById throws when the host view is missing. On older versions the
        // same check is done by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            navHostView = requireViewById(R.id.nav_host_fragment);
        } else {
            navHostView = findViewById(R.id.nav_host_fragment);
            if (navHostView == null) {
                throw new IllegalArgumentException("ID does not reference a View inside this Activity");
            }
        }
        final NavController navController = Navigation.findNavController(navHostView);
        // Without a NavController the bottom bar has nothing to drive, so setup stops with
        // IllegalStateException.
        if (navController == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on 2131362148");
        }
        final BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigationView);
        NavigationUI.setupWithNavController(bottomNavigationView, navController);
        // This listener replaces the one installed by setupWithNavController. It navigates only
        // when a different item is picked, so tapping the current tab does not push a duplicate
        // destination. Returning true keeps the tapped item selected.
        bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                if (item.getItemId() != bottomNavigationView.getSelectedItemId()) {
                    NavigationUI.onNavDestinationSelected(item, navController);
                }
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared EntryDatabase instance is closed when the main screen is destroyed.
        EntryDatabase.closeInstance();
    }
}
