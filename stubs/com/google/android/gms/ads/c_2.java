// Stand-in for Google Mobile Ads' AdRequest (called as `c_2`) and its Builder (`c_2.a`, `a()` build).
package com.google.android.gms.ads;

public class c_2 {

    public static class a {
        public c_2 a() {
            return new c_2();
        }
    }
}
