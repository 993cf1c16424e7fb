// Stand-in for Facebook Audience Network's banner AdView (called as `h`): an empty view group that
// never loads (so it takes no room, as an unloaded banner); a load tells the listener of the error.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class h extends FrameLayout implements b {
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
