// Stand-in for Facebook Audience Network's NativeAd (called as `o`): never loads; a load tells the
// listener of the error.
package com.facebook.ads;

import android.content.Context;

public class o implements b {
    private e listener;

    public o(Context context, String placementId) {
    }

    /** setAdListener */
    public void a(e listener) {
        this.listener = listener;
    }

    /** loadAd */
    public void c() {
        if (listener != null) {
            // Reported at once, unlike the real asynchronous callback.
            listener.a(this, new d());
        }
    }
}
