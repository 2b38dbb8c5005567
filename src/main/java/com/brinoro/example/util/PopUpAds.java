/*
 * Shows an interstitial ad every Nth call. ShowInterstitialAds bumps a shared counter and, when it
 * equals the stored interstitial count, loads an AdMob or StartApp interstitial according to the
 * stored network name and resets the counter. Nothing happens when interstitials are switched off
 * in settings.
 */
package com.brinoro.example.util;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.brinoro.upsinverterpricespakistan.R;

public class PopUpAds {

    public static void ShowInterstitialAds(final Context context) {

        final ApplicationContextHolder AppC = ApplicationContextHolder.getAppInstance();
        final StartAppAd startAppAd = new StartAppAd(context);
            // The counter only moves while interstitials are enabled, so turning them off pauses
            // the counting.
            if (AppC.getIsInterstitial()) {
                Constant.AD_COUNT++;
                if (AppC.getWhichInterstitial().equals("Admob")) {
                    // Example: with a saved count of 3, the third call matches, the ad is
                    // requested and the counter returns to 0, so the sixth call matches again.
                    if (Constant.AD_COUNT == AppC.getInterstitialCount()) {
                        final InterstitialAd mInterstitial = new InterstitialAd(context);
                        mInterstitial.setAdUnitId(context.getResources().getString(R.string.admob_publisher_interstitial_id));
                        AdRequest adRequest = new AdRequest.Builder().build();
                        mInterstitial.loadAd(adRequest);
                        mInterstitial.show();
                        Constant.AD_COUNT = 0;
                        if (!mInterstitial.isLoaded()) {
                            mInterstitial.loadAd(new AdRequest.Builder().build());
                        }
                        // The listener shows the ad when a load finishes.
                        mInterstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                mInterstitial.show();
                            }
                        });
                    }
                } else {
                    // Same match test as the AdMob branch; here the counter is reset only from the
                    // load callbacks.
                    if (Constant.AD_COUNT == AppC.getInterstitialCount()) {
                        startAppAd.loadAd(new AdEventListener() {
                            @Override

                            public void onReceiveAd(Ad arg0) {
                                startAppAd.showAd();
                                // Loading again after showing prepares the next StartApp ad.
                                startAppAd.loadAd();
                                // On the StartApp path the counter resets when an ad arrives, or
                                // when the load fails, so counting starts again either way.
                                Constant.AD_COUNT = 0;
                            }

                            @Override
                            public void onFailedToReceiveAd(Ad arg0) {
                                Constant.AD_COUNT = 0;
                            }
                        });
                    }
                }
            }
        }


}
