// Stand-in for a fingerprint helper library's FingerprintHelper: asks the stand-in device
// (com.e.a.a.a.a_2), which hands on to FingerprintManager.
package com.fingerprint.auth.core.helper;

import android.content.Context;

import com.e.a.a.a.a_2;

public class FingerprintHelper {
    private final a_2 device;

    public FingerprintHelper(Context context) {
        device = new a_2(context);
    }

    public boolean isFingerprintAvailable() {
        return device.c();
    }
}
