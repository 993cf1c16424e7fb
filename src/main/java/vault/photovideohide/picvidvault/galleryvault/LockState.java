/*
 * A process-wide static counter kept by one ActivityLifecycleCallbacks. onActivityStarted and
 * onActivityStopped move started, remember the app's last BaseActivity and mark recreates, and
 * isSuspended reads the result. The fields are static and unsynchronised, so read them from the
 * main thread, where the lifecycle callbacks run.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities of the whole process: the app's own screens and the library ones
 * it opens (the picker, the intro, the permission screen). When screen A opens screen B, B starts
 * before A stops, so while A's onStop runs another activity is still started and the app has not
 * left. Going home stops the last one, and the count is then 0. When that last one is a library
 * screen, the app's last started screen closes the app, as its own onStop would.
 */
public class LockState {
    private static Application watched;
    private static int started;
    /** The last stop was a recreate (theme change, rotation), which starts the screen again. */
    private static boolean recreating;
    /** The app's own screen started last. */
    private static BaseActivity screen;

    /** Registers the counter once per Application; BaseActivity.onCreate calls it. */
    public static void watch(Application application) {
        // Every BaseActivity.onCreate calls this; without the check, the same Application would
        // register a second callback and count each start twice.
        if (application == watched) {
            return;
        }
        watched = application;
        // A new Application object starts from zero instead of inheriting the previous one's
        // counts.
        started = 0;
        recreating = false;
        screen = null;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                started++;
                // The restarted screen clears the recreate mark, so a later real exit is not taken
                // for a recreate.
                recreating = false;
                if (activity instanceof BaseActivity) {
                    screen = (BaseActivity) activity;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The floor keeps the count at 0 should a stop arrive for a start that was never
                // counted.
                started = Math.max(0, started - 1);
                // True only while the platform recreates this activity for a configuration change;
                // a normal stop clears any earlier mark.
                recreating = activity.isChangingConfigurations();
                // Every stop of a screen that is not a BaseActivity hands over to the last
                // BaseActivity, whose onAppBackground sees the count already lowered by this stop.
                if (!(activity instanceof BaseActivity) && screen != null) {
                    screen.onAppBackground();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Asked from BaseActivity.onStop (after super.onStop, so the stopping screen is no longer
     * counted): true while another activity of the app is still started.
     */
    public static boolean isSuspended() {
        // Example: A opens B, so B starts (count 2) and A stops (count 1), giving true. Pressing
        // home then stops B (count 0) with no recreate, giving false.
        return started > 0 || recreating;
    }
}
