// Stand-in for a fingerprint library's authentication callback (called as `com.e.a.a.a.b.a.b`).
package com.e.a.a.a.b.a;

public interface b {

    /** A recognised finger. */
    void a();

    /** Declared as the callers implement it; the stand-in device does not report through it. */
    void a(boolean canBeReused);

    /** An unrecognised finger (com.e.a.a.a.a_2.FAILED) or the manager's error code. */
    void a(int errorCode);

    /** Declared as the callers implement it; the stand-in device does not report through it. */
    void b();
}
