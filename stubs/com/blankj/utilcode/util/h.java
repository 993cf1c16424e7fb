// Stand-in for the obfuscated StringUtils of com.blankj:utilcode, which is not served.
// Written from the app's calls; not the library's code.
package com.blankj.utilcode.util;

public final class h {
    private h() {
    }

    /** Null-safe equality of two character sequences by content. */
    public static boolean a(CharSequence x, CharSequence y) {
        if (x == y) {
            return true;
        }
        return x != null && y != null && x.toString().equals(y.toString());
    }
}
