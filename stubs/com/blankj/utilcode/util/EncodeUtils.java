// Stand-in for EncodeUtils of com.blankj:utilcode (only an AndroidX build of it is served).
// Written from the app's calls; not the library's code.
package com.blankj.utilcode.util;

import android.util.Base64;

public final class EncodeUtils {
    private EncodeUtils() {
    }

    /** Base64-encodes the bytes (null for null). */
    public static byte[] base64Encode(byte[] input) {
        // Base64.DEFAULT breaks lines; the library encodes with NO_WRAP.
        return input == null ? null : Base64.encode(input, Base64.DEFAULT);
    }

    /** Decodes Base64 bytes (null for null). */
    public static byte[] base64Decode(byte[] input) {
        return input == null ? null : Base64.decode(input, Base64.DEFAULT);
    }
}
