// Stand-in for Facebook Audience Network's InterstitialAdListener (called as `l`).
package com.facebook.ads;

public interface l extends e {

    void d(b ad);

    void e(b ad);
}
