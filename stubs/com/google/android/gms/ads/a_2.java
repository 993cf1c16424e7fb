// Stand-in for Google Mobile Ads' AdListener (called as `a_2`): callers override the calls they want.
package com.google.android.gms.ads;

public abstract class a_2 {

    public void c() {
    }

    public void d() {
    }
}
