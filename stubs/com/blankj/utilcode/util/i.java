// Stand-in for the obfuscated ToastUtils of com.blankj:utilcode, which is not served.
// Written from the app's calls; not the library's code.
package com.blankj.utilcode.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class i {
    private i() {
    }

    /** Shows the text in a short toast, on the main thread. */
    public static void a(final CharSequence text) {
        final Context context = j.context();
        if (context == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
