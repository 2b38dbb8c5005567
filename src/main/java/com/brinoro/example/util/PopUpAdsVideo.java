/*
 * Counts video-screen events in the static Constant.AD_COUNT_VIDEO and shows an interstitial when
 * the count equals the configured interstitial-2 count. AdMob or StartApp is chosen by the
 * provider name from ApplicationContextHolder. When interstitial 2 is off, the method returns
 * without touching the counter.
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

public class PopUpAdsVideo {
	// Shows an interstitial once the video counter reaches the configured count
	public static void ShowInterstitialAds(final Context context){
		final ApplicationContextHolder appInstance = ApplicationContextHolder.getAppInstance();
		final StartAppAd startAppAd = new StartAppAd(context);
		if(appInstance.getIsInterstitial2()){
			Constant.AD_COUNT_VIDEO++;
			// Only the exact string "Admob" selects AdMob; every other value falls through to
			// StartApp.
			if(appInstance.getWhichInterstitial2().equals("Admob"))
			{
				if(Constant.AD_COUNT_VIDEO==appInstance.getInterstitialCount2())
				{
					final InterstitialAd mInterstitial = new InterstitialAd(context);
					mInterstitial.setAdUnitId(context.getResources().getString(R.string.admob_publisher_interstitial_id));
					mInterstitial.loadAd(new AdRequest.Builder().build());
					// The request has only just been sent, so the onAdLoaded listener set below
					// shows the ad when loading finishes.
					mInterstitial.show();
					// Here the counter resets right after the request, unlike the StartApp path,
					// which resets in its callbacks.
					Constant.AD_COUNT_VIDEO=0;
					if (!mInterstitial.isLoaded())
					{
						mInterstitial.loadAd(new AdRequest.Builder().build());
					}
					mInterstitial.setAdListener(new AdListener()
					{
						@Override
						public void onAdLoaded() {
							super.onAdLoaded();
							mInterstitial.show();
						}
					});
				}
			}else if(Constant.AD_COUNT_VIDEO==appInstance.getInterstitialCount2()){
				startAppAd.loadAd(new AdEventListener() {
					@Override
					public void onReceiveAd(Ad ad) {
						startAppAd.showAd();
						startAppAd.loadAd();
						// On the StartApp path, the counter resets when an ad is received or
						// the load fails.
						Constant.AD_COUNT_VIDEO=0;
					}

					@Override
					public void onFailedToReceiveAd(Ad ad) {
						Constant.AD_COUNT_VIDEO=0;
					}
				});
			}
		}
	}
}
