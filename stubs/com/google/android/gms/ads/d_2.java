// Stand-in for Google Mobile Ads' AdSize (called as `d_2`).
package com.google.android.gms.ads;

public class d_2 {
    public static final d_2 g = new d_2();
}
