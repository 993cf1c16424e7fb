// Stand-in for the PIN listener of com.andrognito:pinlockview, which is not served.
// Written from the app's calls; not the library's code.
package com.andrognito.pinlockview;

public interface PinLockListener {
    /** The full PIN was typed. */
    void onComplete(String pin);

    /** The PIN was deleted back to nothing. */
    void onEmpty();

    /** The PIN so far changed. */
    void onPinChange(int pinLength, String intermediatePin);
}
