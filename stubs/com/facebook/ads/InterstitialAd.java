// Stand-in for Facebook Audience Network's InterstitialAd under its real name; the same
// interstitial as `j`.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends j {

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void loadAd() {
        a();
    }

    public boolean isAdLoaded() {
        return c();
    }

    public void show() {
        d();
    }

    /**
     * Empty here; the SDK's destroy releases the ad.
     */
    public void destroy() {
    }
}
