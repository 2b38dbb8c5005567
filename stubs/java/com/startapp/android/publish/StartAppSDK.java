/* Stand-in for the StartApp ads SDK, which is not served here: every load fails. */
package com.startapp.android.publish;

import android.content.Context;

public final class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
