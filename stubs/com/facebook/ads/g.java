// Stand-in for Facebook Audience Network's AdSize (called as `g`).
package com.facebook.ads;

public class g {
    public static final g c = new g();
}
