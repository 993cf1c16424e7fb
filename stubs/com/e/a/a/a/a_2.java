// Stand-in for a fingerprint library's device class (called as `com.e.a.a.a.a_2`): hands on to
// android.hardware.fingerprint.FingerprintManager (API 23+; below that no fingerprint is available).
package com.e.a.a.a;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import com.e.a.a.a.b.a.b;

public class a_2 {
    /** The code given to the callback's a(int) for a finger that was not recognised. */
    public static final int FAILED = -1;
    private final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    private FingerprintManager manager() {
        return Build.VERSION.SDK_INT < 23 ? null : context.getSystemService(FingerprintManager.class);
    }

    /** Available: the manager reports hardware and an enrolled fingerprint. */
    public boolean c() {
        FingerprintManager manager = manager();
        return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    /**
     * Listens for a finger: success goes to a(), each unrecognised finger to a(FAILED), an error
     * to a(errorCode). After maxTries unrecognised fingers listening stops.
     */
    public void a(final int maxTries, final b callback) {
        FingerprintManager manager = manager();
        if (manager == null) {
            return;
        }
        final CancellationSignal signal = new CancellationSignal();
        manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            int failures;

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                callback.a();
            }

            @Override
            public void onAuthenticationFailed() {
                callback.a(FAILED);
                if (++failures >= maxTries) {
                    signal.cancel();
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence message) {
                if (!signal.isCanceled()) {
                    callback.a(errorCode);
                }
            }
        }, null);
    }
}
