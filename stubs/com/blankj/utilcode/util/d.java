// Stand-in for the obfuscated EncodeUtils of com.blankj:utilcode, which is not served.
// Written from the app's calls; not the library's code.
package com.blankj.utilcode.util;

import android.util.Base64;

public final class d {
    private d() {
    }

    /** Base64-encodes the bytes (null for null). */
    public static byte[] a(byte[] input) {
        return input == null ? null : Base64.encode(input, Base64.DEFAULT);
    }

    /** Decodes Base64 bytes (null for null). */
    public static byte[] b(byte[] input) {
        return input == null ? null : Base64.decode(input, Base64.DEFAULT);
    }
}
