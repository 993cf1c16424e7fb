// Stand-in for Google Mobile Ads' InterstitialAd under its real name; the same interstitial as `g`.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd extends g {

    public InterstitialAd(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        a(adUnitId);
    }

    public void loadAd(c_2 request) {
        // Skips the real unit-id check before loading.
        a(request);
    }

    public boolean isLoaded() {
        return a();
    }

    public void show() {
        b();
    }
}
