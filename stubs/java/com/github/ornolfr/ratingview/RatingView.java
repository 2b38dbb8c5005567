/* Stand-in for the RatingView library, which is not served: a star rating built on RatingBar. */
package com.github.ornolfr.ratingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class RatingView extends RatingBar {
    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
