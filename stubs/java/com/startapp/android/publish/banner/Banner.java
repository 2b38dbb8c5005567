/* Stand-in for the StartApp ads SDK, which is not served here: every load fails. */
package com.startapp.android.publish.banner;

import android.content.Context;
import android.widget.FrameLayout;

/** A real, empty view, so that layouts can hold the banner. */
public class Banner extends FrameLayout {
    public Banner(Context context) {
        super(context);
    }
}
