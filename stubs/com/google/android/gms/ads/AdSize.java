// Stand-in for Google Mobile Ads' AdSize under its real name; `AdSize.g` is the inherited `d_2.g`.
package com.google.android.gms.ads;

public class AdSize extends d_2 {
    public static final AdSize SMART_BANNER = new AdSize();
}
