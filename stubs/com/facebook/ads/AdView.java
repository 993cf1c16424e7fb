// Stand-in for Facebook Audience Network's banner AdView under its real name: an empty view group
// that never loads (so it takes no room, as an unloaded banner); a load tells the listener of the error.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, g size) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError());
        }
    }

    /** loadAd, as Settings calls it. */
    public void a() {
        loadAd();
    }
}
