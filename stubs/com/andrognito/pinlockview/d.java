// Stand-in for the PIN listener of com.andrognito:pinlockview, which is not served.
// Written from the app's calls; not the library's code.
package com.andrognito.pinlockview;

public interface d {
    /** The full PIN was typed. */
    void a(String pin);

    /** The PIN was deleted back to nothing. */
    void a();

    /** The PIN so far changed. */
    void a(int pinLength, String intermediatePin);
}
