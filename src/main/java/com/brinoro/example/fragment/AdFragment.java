/*
 * Shows a banner ad, or none, according to stored settings. onCreateView inflates the layout and
 * keeps its container and the application singleton, and onActivityCreated later uses both to add
 * an AdMob or StartApp banner view or to hide the container.
 */
package com.brinoro.example.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.banner.Banner;
import com.brinoro.example.util.ApplicationContextHolder;
import com.brinoro.upsinverterpricespakistan.R;

public class AdFragment extends Fragment {
    Banner startAppBanner;
    private AdView adView;
    LinearLayout adLayout;
    private ApplicationContextHolder AppC;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ad, container, false);
        adLayout = rootView.findViewById(R.id.adView);
        AppC = ApplicationContextHolder.getAppInstance();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The flag defaults to true, so a banner shows until false has been saved.
        if(AppC.getIsBanner()){
            // Any other value, including the empty default from getWhichBanner, picks the StartApp
            // banner.
            if(AppC.getWhichBanner().equals("Admob")){
                ADMOB();
            }else{
                StartApp();
            }
        }else{
            adLayout.setVisibility(View.GONE);
        }
    }
    /**
     * The request starts before the view is attached; the banner fills in when the load completes.
     */
    public void ADMOB() {
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admob_publisher_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adLayout.addView(adView);
    }
    public void StartApp(){
        startAppBanner = new Banner(getActivity());
        adLayout.addView(startAppBanner);
    }
}
