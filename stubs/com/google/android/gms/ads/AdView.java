// Stand-in for Google Mobile Ads' AdView, which is not served here: a plain grey banner that loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Does nothing here, unlike AdView, which requests an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
