/*
 * Stand-in for the ad service's banner view, which is not rebuilt here. It inflates from a layout
 * like the real view, and loadAd accepts a request and shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
