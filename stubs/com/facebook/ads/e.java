// Stand-in for Facebook Audience Network's AdListener (called as `e`): `a(ad, error)` is the error.
package com.facebook.ads;

public interface e {

    void a(b ad);

    void a(b ad, d error);

    void b(b ad);

    void c(b ad);
}
