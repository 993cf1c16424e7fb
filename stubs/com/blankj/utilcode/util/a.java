// Stand-in for the obfuscated ActivityUtils of com.blankj:utilcode, which is not served.
// Written from the app's calls; not the library's code.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class a {
    private a() {
    }

    /** Finishes every open activity of the app that j.a(app) has seen, newest first. */
    public static void b() {
        List<Activity> open = new ArrayList<>(j.activities);
        j.activities.clear();
        for (int k = open.size() - 1; k >= 0; k--) {
            if (!open.get(k).isFinishing()) {
                open.get(k).finish();
            }
        }
    }

    /** Starts the activity from the application context, in a new task. */
    public static void a(Class<? extends Activity> cls) {
        Context context = j.context();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
