/*
 * Application subclass that exposes itself as a static singleton and keeps ad settings in one
 * private SharedPreferences file. onCreate starts OneSignal with a handler that routes opened
 * notifications, and it sets up the analytics trackers; screen views go through the APP tracker.
 * The save and get pairs write and read booleans, counts and network names under fixed keys.
 * AdFragment and PopUpAds read these values to pick and pace ads. The singleton is set in the
 * constructor, so it is available once the framework has created the application.
 */
package com.brinoro.example.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.brinoro.upsinverterpricespakistan.DetailsActivity;
import com.brinoro.upsinverterpricespakistan.SplashActivity;

import org.json.JSONObject;

public class ApplicationContextHolder extends Application{
    /**
     * Set by the constructor; every caller of getAppInstance shares this one object.
     */
    public static ApplicationContextHolder instance;
    /**
     * Reassigned on every getter and setter call rather than loaded once.
     */
    public SharedPreferences preferences;
    /**
     * Name of the preferences file; all ad settings live in this one file, opened in private mode.
     */
    public String prefName = "product";
    /**
     * Set and read only through setActivity and getActivity.
     */
    Activity activity;

    public ApplicationContextHolder() {
        // Assigning in the constructor makes the instance reachable before onCreate runs.
        instance = this;
    }

    public static ApplicationContextHolder getAppInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // OneSignal is set up with the open handler below before analytics is initialised.
        OneSignal.startInit(this).setNotificationOpenedHandler(new ExampleNotificationOpenedHandler()).init();
        AnalyticsTrackers.initialize(this);
        // Fetches the APP tracker once at startup; later calls to getGoogleAnalyticsTracker ask
        // for the same target.
        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
    }

    /**
     * Picks a screen for an opened notification from its additional data. A product id opens
     * DetailsActivity for that product; otherwise a launchURL opens a view intent for that
     * address; otherwise the splash screen opens. Every intent carries FLAG_ACTIVITY_NEW_TASK
     * because it is started from the application context, not from an activity.
     */
    private class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            JSONObject data = result.notification.payload.additionalData;

            try {
                // product_id is checked first, so a payload with both keys opens the product, not
                // the URL.
                if(data.has("product_id")){
                    Intent i = new Intent(ApplicationContextHolder.this, DetailsActivity.class);
                    i.putExtra("_id", data.getString("product_id"));
                    i.putExtra("name", "Battery Prices in Pakistan");
                    // Marks the launch as coming from a notification, for DetailsActivity to read.
                    i.putExtra("isNotification", true);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }else if(data.has("launchURL")){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getString("launchURL"))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }else {
                    Intent i = new Intent(ApplicationContextHolder.this, SplashActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            } catch (Throwable t) {
                // Any failure, for example null additional data, is caught and printed; the tap
                // then opens no screen.
                t.printStackTrace();
            }
        }
    }


    /**
     * Synchronized so that concurrent callers go through AnalyticsTrackers one at a time.
     */
    synchronized public Tracker getGoogleAnalyticsTracker() {
        AnalyticsTrackers analyticTrackers = AnalyticsTrackers.getInstance();
        return analyticTrackers.get(AnalyticsTrackers.Target.APP);
    }
    /**
     * Sends one screen view hit under the given name, then asks Google Analytics to dispatch
     * queued hits right away instead of waiting for its next dispatch.
     */
    public void trackScreenView(String screenName) {
        Tracker t = getGoogleAnalyticsTracker();

        // Set screen name.
        t.setScreenName(screenName);

        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());

        GoogleAnalytics.getInstance(this).dispatchLocalHits();
    }
    /**
     * Each save method opens the file, writes one key and commits synchronously, so the value is
     * on disk when the call returns.
     */
    public void saveIsBanner(boolean isBanner) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("banner", isBanner);
        editor.commit();
    }
    /**
     * Each getter reopens the file and returns its key's value, or a default when the key has
     * never been saved: true for the on/off flags, 0 for counts and an empty string for network
     * names.
     */
    public boolean getIsBanner() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        if (preferences != null) {
            return preferences.getBoolean("banner", true);
        } else {
            return false;
        }
    }
    public void saveIsInterstitial(boolean isInterstitial) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("interstitial", isInterstitial);
        editor.commit();
    }
    public boolean getIsInterstitial() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        if (preferences != null) {
            return preferences.getBoolean("interstitial", true);
        } else {
            return false;
        }
    }
    public void saveIsInterstitial1(boolean isInterstitial1) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("interstitial1", isInterstitial1);
        editor.commit();
    }
    public boolean getIsInterstitial1() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        if (preferences != null) {
            return preferences.getBoolean("interstitial1", true);
        } else {
            return false;
        }
    }
    public void saveIsInterstitial2(boolean isInterstitial2) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("interstitial2", isInterstitial2);
        editor.commit();
    }
    public boolean getIsInterstitial2() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        if (preferences != null) {
            return preferences.getBoolean("interstitial2", true);
        } else {
            return false;
        }
    }
    public void saveIsNative(boolean isNative) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("native", isNative);
        editor.commit();
    }
    public boolean getIsNative() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        if (preferences != null) {
            return preferences.getBoolean("native", true);
        } else {
            return false;
        }
    }
    /**
     * Number of calls between interstitials; PopUpAds compares its running counter with this
     * value.
     */
    public void saveInterstitialCount(int interCount) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("inter_count", interCount);
        editor.commit();
    }
    /**
     * With the default of 0, the PopUpAds counter never matches, because it is incremented to 1
     * before the first comparison; no interstitial shows until a count is saved.
     */
    public int getInterstitialCount() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        if (preferences != null) {
            return preferences.getInt("inter_count", 0);
        } else {
            return 0;
        }
    }
    public void saveInterstitialCount1(int interCount1) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("inter_count1", interCount1);
        editor.commit();
    }
    public int getInterstitialCount1() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        if (preferences != null) {
            return preferences.getInt("inter_count1", 0);
        } else {
            return 0;
        }
    }
    public void saveInterstitialCount2(int interCount2) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("inter_count2", interCount2);
        editor.commit();
    }
    public int getInterstitialCount2() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        if (preferences != null) {
            return preferences.getInt("inter_count2", 0);
        } else {
            return 0;
        }
    }
    public void saveNativeCount(int nativeCount) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("native_count", nativeCount);
        editor.commit();
    }
    public int getNativeCount() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        if (preferences != null) {
            return preferences.getInt("native_count", 0);
        } else {
            return 0;
        }
    }
    /**
     * Network name for banners; AdFragment compares it with "Admob" and treats any other value as
     * StartApp.
     */
    public void saveWhichBanner(String which_banner) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("which_banner", which_banner);
        editor.commit();
    }
    public String getWhichBanner() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        if (preferences != null) {
            return preferences.getString("which_banner", "");
        } else {
            return "";
        }
    }
    /**
     * Network name for interstitials, compared the same way by PopUpAds.
     */
    public void saveWhichInterstitial(String which_interstitial) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("which_interstitial", which_interstitial);
        editor.commit();
    }
    public String getWhichInterstitial() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        if (preferences != null) {
            return preferences.getString("which_interstitial", "");
        } else {
            return "";
        }
    }
    public void saveWhichInterstitial1(String which_interstitial1) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("which_interstitial1", which_interstitial1);
        editor.commit();
    }
    public String getWhichInterstitial1() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        if (preferences != null) {
            return preferences.getString("which_interstitial1", "");
        } else {
            return "";
        }
    }
    public void saveWhichInterstitial2(String which_interstitial2) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("which_interstitial2", which_interstitial2);
        editor.commit();
    }
    public String getWhichInterstitial2() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        if (preferences != null) {
            return preferences.getString("which_interstitial2", "");
        } else {
            return "";
        }
    }
    /**
     * Stores an activity reference on the long-lived application object; getActivity returns
     * whatever was last set, or null if nothing was.
     */
    public void setActivity(Activity activity){
        this.activity = activity;
    }
    public Activity getActivity(){
        return  activity;
    }
}
