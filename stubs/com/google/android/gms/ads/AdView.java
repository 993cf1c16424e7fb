// Stand-in for Google Mobile Ads' banner AdView: an empty view group that never loads an ad (so it
// takes no room, as an unloaded banner).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(d_2 size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** loadAd: no ad is ever loaded. */
    public void a(c_2 request) {
    }

    public void loadAd(c_2 request) {
        a(request);
    }
}
