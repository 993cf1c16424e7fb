// Stand-in for Facebook Audience Network's AdSize under its real name; `AdSize.c` is the inherited `g.c`.
package com.facebook.ads;

public class AdSize extends g {
    /**
     * It has no width or height, unlike the SDK's sizes.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
