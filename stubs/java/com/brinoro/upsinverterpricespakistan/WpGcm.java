/* Stand-in for the push registration helper, whose service can't be had here: it registers nothing. */
package com.brinoro.upsinverterpricespakistan;

import android.content.Context;

public class WpGcm {
    public WpGcm(Context context, String packageName) {
    }
}
