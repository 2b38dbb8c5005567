/* Stand-in for the StartApp ads SDK, which is not served here: every load fails. */
package com.startapp.android.publish;

public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
