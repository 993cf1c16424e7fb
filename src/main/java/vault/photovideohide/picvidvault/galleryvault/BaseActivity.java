/*
 * Base screen that closes every open screen when the app moves to the background, and uses static
 * flags shared by all screens to tell that apart from in-app navigation. onStop calls
 * onAppBackground, which returns early while windowFocused is true. A back press sets exiting, and
 * onWindowFocusChanged then turns the next focus loss into windowFocused true. onStart clears
 * inBackground again, and each onCreate derives the shared vault folder paths. onBackPressed also
 * asks before leaving the top-level screens and rebuilds the stack after a theme change in
 * Settings.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import vault.photovideohide.picvidvault.galleryvault.DayNightSwitch.DayNightSwitcher;

public abstract class BaseActivity extends AppCompatActivity {
    protected static final String TAG = "vault.photovideohide.picvidvault.galleryvault.a";
    /**
     * Vault folder paths shared by every screen and by ShareIntent; they stay null until
     * setFolders first runs.
     */
    public static String rootDir, imagesDir,videoDir, thumbDir ,intruderDir;
    /**
     * Static, so a flag written by one screen is seen by the next. exiting is set on in-app back
     * presses and cleared again by onWindowFocusChanged.
     */
    public static boolean exiting = false, vaultLocked, windowFocused, inBackground;
    /**
     * Per instance: set once the exit dialog is confirmed, so the re-entered onBackPressed skips
     * the dialog.
     */
    public boolean exitPending = false;
    /**
     * Called from onStart, so a screen coming to the front clears the background flag that
     * onAppBackground set.
     */
    private void runInBackground() {
        if (inBackground) {
            inBackground = false;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the custom fonts to views inflated by
        // this screen.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void onAppBackground() {
        // If the window still has focus or LockState is suspended, this stop is not treated as a
        // move to the background, so nothing is closed.
        if (windowFocused || LockState.isSuspended()) {
            return;
        }
        inBackground = true;
        PrefManager prefManager = new PrefManager(this);
        // DONT_KILL_APP keeps the process running while the launcher component is disabled.
        if (prefManager.getBoolean("STEALTH")) {
            // stealth mode hides the launcher entry
            getPackageManager().setComponentEnabledSetting(new ComponentName(this, MainActivity.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
        // The player view is static, so its player is released here before the screens are
        // finished.
        if (this instanceof videoplayer) {

            videoplayer.playerView.getPlayer().release();
            videoplayer.playerView.setPlayer(null);
        }
        // Every open screen is finished, so none stays on the back stack while the app is in the
        // background.
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
    }

    @Override
    public void onBackPressed() {
        // Only the top-level screens ask before leaving. The dialog is skipped once it has been
        // confirmed (exitPending) or after the don't-ask box was ticked earlier (isPromptChecked).
        if (this instanceof MainActivity || this instanceof Navigation) {
            final PrefManager prefManager = new PrefManager(this);

            if (!exitPending && !prefManager.getBoolean("isPromptChecked")) {
                Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/AppFont.ttf");

                new MaterialDialog.Builder(this).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Confirming re-enters onBackPressed with exitPending set, which takes the
                        // else branch and leaves.
                        exitPending = true;
                        onBackPressed();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Cancel unticks the box that onAny reads and resets exitPending, so the
                        // next back press asks again.
                        dialog.setPromptCheckBoxChecked(false);
                        exitPending = false;
                    }
                }).title(R.string.exitApp).content(R.string.exitAppSub, true).positiveText("Ok").negativeText("Cancel").theme(Theme.LIGHT).typeface(typeface, typeface).contentGravity(GravityEnum.START).titleGravity(GravityEnum.START).btnSelector(R.drawable.md_btn_selector_custom, DialogAction.POSITIVE).onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Runs for either button and stores the don't-ask choice only while the
                        // box is ticked. From then on getBoolean makes back skip the dialog.
                        if (dialog.isPromptCheckBoxChecked()) {
                            prefManager.putBoolean2("isPromptChecked", true);
                        }
                    }
                }).checkBoxPromptRes(R.string.dont_ask_again, false, null).show();
            } else {
                // prompted already
                super.onBackPressed();
            }
        } else if (this instanceof Settings) {
            // After a theme switch, leaving Settings stores the chosen night or light style,
            // clears the changed flag and restarts from Navigation with all earlier screens
            // finished.
            final DayNightSwitcher dayNightSwitcher = new DayNightSwitcher(this);
            if (dayNightSwitcher.isThemeChanged()) {
                dayNightSwitcher.saveTheme(dayNightSwitcher.isNightMode() ? R.style.AppTheme_Base_Night : R.style.AppTheme_Base_Light);
                dayNightSwitcher.setThemeChanged(false);
                com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
                com.blankj.utilcode.util.ActivityUtils.startActivity(Navigation.class);
            } else {
                // exiting marks the coming focus loss as in-app navigation, so the stop that
                // follows does not close the app.
                exiting = true;
                super.onBackPressed();
            }

        } else {
            exiting = true;
            super.onBackPressed();
        }

        Log.d(TAG, "onBackPressed " + exiting + getLocalClassName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LockState.watch(getApplication());
        setFolders(this);
    }

    /** Also called by ShareIntent, since a share can start the process before any screen here. */
    static void setFolders(Context context) {
        // Example: with external storage at /storage/emulated/0, rootDir is
        // /storage/emulated/0/<app_name>, and thumbDir nests under videoDir as
        // <root>/<video>/<thumb>.
        rootDir = Environment.getExternalStorageDirectory().toString() + "/" + context.getString(R.string.app_name);
        imagesDir = rootDir + "/" + context.getString(R.string.images);
        intruderDir = rootDir + "/" + context.getString(R.string.intruderfiles);
        videoDir = rootDir + "/" + context.getString(R.string.video);
        thumbDir = videoDir + "/" + context.getString(R.string.thumb);
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart isAppWentToBg " + inBackground);
        runInBackground();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop ");
        // Runs after super.onStop on every screen's stop, so each stop is checked for a move to
        // the background.
        onAppBackground();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        windowFocused = hasFocus;
        // losing focus while navigating back inside the app must not lock it
        if (exiting && !hasFocus) {
            // Clearing exiting limits the exemption to one focus loss. Forcing windowFocused true
            // makes onAppBackground return early for the stop of the screen being left.
            exiting = false;
            windowFocused = true;
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
