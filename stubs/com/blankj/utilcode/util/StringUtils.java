// Stand-in for StringUtils of com.blankj:utilcode (only an AndroidX build of it is served).
// Written from the app's calls; not the library's code.
package com.blankj.utilcode.util;

public final class StringUtils {
    private StringUtils() {
    }

    /** Null-safe equality of two character sequences by content. */
    public static boolean equals(CharSequence x, CharSequence y) {
        if (x == y) {
            return true;
        }
        return x != null && y != null && x.toString().equals(y.toString());
    }
}
