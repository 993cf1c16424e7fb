// Stand-in for Facebook Audience Network's Ad (called as `b`).
package com.facebook.ads;

public interface b {
}
