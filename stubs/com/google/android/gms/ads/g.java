// Stand-in for Google Mobile Ads' InterstitialAd (called as `g`): never loads, so it is never
// shown and its listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

public class g {

    public g(Context context) {
    }

    /** setAdUnitId */
    public void a(String adUnitId) {
    }

    /** loadAd: no ad is ever loaded. */
    public void a(c_2 request) {
    }

    /** isLoaded */
    public boolean a() {
        return false;
    }

    /** show: there is nothing to show. */
    public void b() {
    }

    /** setAdListener */
    public void a(a_2 listener) {
    }
}
