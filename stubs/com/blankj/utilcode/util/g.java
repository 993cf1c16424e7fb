// Stand-in for the obfuscated ScreenUtils of com.blankj:utilcode, which is not served.
// Written from the app's calls; not the library's code.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.view.WindowManager;

public final class g {
    private g() {
    }

    /** The screen width in pixels. */
    public static int a() {
        Context context = j.context();
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics().widthPixels;
    }

    /** Takes the activity out of full screen: the window flag is cleared and portrait is asked for. */
    public static void a(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
