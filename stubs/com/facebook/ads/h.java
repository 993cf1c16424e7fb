// Stand-in for Facebook Audience Network's banner AdView (called as `h`): an empty view that never
// loads; a load tells the listener of the error.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class h extends View implements b {
    private e listener;

    public h(Context context, String placementId, g size) {
        super(context);
    }

    public void setAdListener(e listener) {
        this.listener = listener;
    }

    /** loadAd */
    public void a() {
        if (listener != null) {
            listener.a(this, new d());
        }
    }
}
