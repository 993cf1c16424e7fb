// Stand-in for Facebook Audience Network's NativeAdView (called as `p`): renders an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class p {

    /** NativeAdView.Type */
    public enum a {
        HEIGHT_120
    }

    /** render */
    public static View a(Context context, o nativeAd, a type) {
        return new View(context);
    }
}
