// Stand-in for Facebook Audience Network's InterstitialAd (called as `j`): never loads, so it is
// never shown; a load tells a set listener of the error.
package com.facebook.ads;

import android.content.Context;

public class j implements b {
    private l listener;

    public j(Context context, String placementId) {
    }

    /** loadAd */
    public void a() {
        if (listener != null) {
            // Reported synchronously inside the load, unlike the real asynchronous callback.
            listener.a(this, new d());
        }
    }

    /** setAdListener */
    public void a(l listener) {
        this.listener = listener;
    }

    /** isAdLoaded */
    public boolean c() {
        return false;
    }

    /** show: there is nothing to show. */
    public void d() {
    }
}
