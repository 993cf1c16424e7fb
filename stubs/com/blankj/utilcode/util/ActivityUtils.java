// Stand-in for ActivityUtils of com.blankj:utilcode (only an AndroidX build of it is served).
// Written from the app's calls; not the library's code.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Finishes every open activity of the app that Utils.init(app) has seen, newest first. */
    public static void finishAllActivities() {
        List<Activity> open = new ArrayList<>(Utils.activities);
        Utils.activities.clear();
        for (int k = open.size() - 1; k >= 0; k--) {
            if (!open.get(k).isFinishing()) {
                open.get(k).finish();
            }
        }
    }

    /** Starts the activity from the application context, in a new task. */
    public static void startActivity(Class<? extends Activity> cls) {
        Context context = Utils.context();
        if (context == null) {
            return;
        }
        // The application context is always used, where the library starts from the top activity
        // when there is one.
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
