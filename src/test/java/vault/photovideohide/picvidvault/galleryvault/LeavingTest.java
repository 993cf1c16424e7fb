/*
 * Robolectric tests that drive the app's screens through lifecycle callbacks in the order a device
 * uses, to check two things: leaving the app finishes every open screen, and with STEALTH set it
 * disables the MainActivity component, while moving between screens keeps them alive. The @Before
 * method resets the static exit flag and writes preferences that make MainActivity a PIN lock for
 * 1234. The helpers build on each other. unlock types that PIN and passes to Navigation, and
 * openPhotos and openSettings go one screen further. Every step goes through move, so the old
 * screen pauses before the next one comes up and stops only after it.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.internal.MDButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
import static org.junit.Assert.*;

/** Leaving the app locks it, moving between screens does not; the exit prompt; the theme. */
@RunWith(RobolectricTestRunner.class)
public class LeavingTest {
    /**
     * Preferences are written straight to the store the screens read, so each test sets its mode
     * before it builds any activity.
     */
    private final PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
    private final PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
    /**
     * The component whose enabled state stealth mode switches; tests read it back through pm to
     * see whether the launcher entry is hidden.
     */
    private final ComponentName entry = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);

    @Before
    public void lockScreenWithPin() {
        // exiting is static, so without this reset a leave in one test would carry into the next
        // one run in the same process.
        BaseActivity.exiting = false; // as in a new process
        Screens.freshClicks();
        // With these values MainActivity opens as the PIN lock with PIN 1234, which is the code
        // unlock types.
        prefs.putBoolean2("NEW", false);
        prefs.putBoolean2("UPIN", true);
        prefs.putString2("PIN", "1234");
    }

    /** As on a device: the old screen pauses, loses focus; the new one comes up; the old one stops; focus may come last. */
    private static <T extends Activity> ActivityController<T> move(ActivityController<?> from, Class<T> screen, Intent intent) {
        // The old screen loses pause and focus before the new one is set up, and stops only
        // afterwards. Code that reacts to these callbacks therefore sees a screen change, not the
        // app being left.
        from.pause().windowFocusChanged(false);
        ActivityController<T> to = Robolectric.buildActivity(screen, intent).setup();
        from.stop();
        return to.windowFocusChanged(true);
    }

    private static ActivityController<Navigation> unlock() {
        // The lock screen is given focus before typing, as a shown window would have.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        Screens.type(main.get().mPinLockView, "1234");
        // Navigation is built from the intent MainActivity itself started, so any extras it sends
        // reach the new screen.
        ActivityController<Navigation> nav = move(main, Navigation.class, Screens.startedFor(main.get(), Navigation.class));
        // Destroying the lock screen leaves Navigation as the only live screen, as after a real
        // unlock.
        main.destroy();
        return nav;
    }

    private static ActivityController<ShowCase> openPhotos(ActivityController<Navigation> nav) {
        nav.get().findViewById(R.id.nav_photos).performClick();
        // The tile's start is posted after a delay, so the looper is idled for a second before
        // startedFor looks for the intent.
        Shadows.shadowOf(nav.get().getMainLooper()).idleFor(Duration.ofSeconds(1));
        return move(nav, ShowCase.class, Screens.startedFor(nav.get(), ShowCase.class));
    }

    private static ActivityController<Settings> openSettings(ActivityController<Navigation> nav) {
        ((Toolbar) nav.get().findViewById(R.id.nav_toolbar)).getMenu().performIdentifierAction(R.id.menu_settings, 0);
        return move(nav, Settings.class, Screens.startedFor(nav.get(), Settings.class));
    }

    @Test
    public void goingHomeClosesEveryScreenAndHidesTheEntryInStealthMode() {
        prefs.putBoolean2("STEALTH", true);
        ActivityController<Navigation> nav = unlock();
        ActivityController<ShowCase> photos = openPhotos(nav);
        assertFalse(nav.get().isFinishing());
        // Pause, focus loss and stop with no new screen coming up is how pressing home looks to
        // the app.
        photos.pause().windowFocusChanged(false).stop(); // home
        assertTrue(photos.get().isFinishing());
        assertTrue(nav.get().isFinishing());
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(entry));

        // Opening the lock screen again must work and must enable the launcher entry again.
        assertFalse(Screens.open(MainActivity.class).isFinishing());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(entry));
    }

    @Test
    public void goingHomeFromTheTutorialClosesEveryScreen() {
        ActivityController<Navigation> nav = unlock();
        ActivityController<Settings> settings = openSettings(nav);
        settings.get().findViewById(R.id.tutorial).performClick();
        ActivityController<IntroActivity> intro = move(settings, IntroActivity.class, Screens.startedFor(settings.get(), IntroActivity.class));
        assertFalse(settings.get().isFinishing());
        // The tutorial gets no focus change here, yet stopping it alone still finishes it and the
        // two screens beneath it.
        intro.pause().stop(); // home
        assertTrue(intro.get().isFinishing() && settings.get().isFinishing() && nav.get().isFinishing());
    }

    @Test
    public void dialingThePinInStealthModeOpensTheVault() {
        prefs.putBoolean2("STEALTH", true);
        prefs.putBoolean2("PINCODE", true);
        ActivityController<Navigation> nav = unlock();
        nav.pause().windowFocusChanged(false).stop(); // home
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(entry));

        // A number other than the PIN passes through unchanged. The result data stays "5555", the
        // entry stays hidden and no screen is started.
        assertEquals("5555", dial("5555"));
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(entry));
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Dialling the PIN leaves null result data, so the call is dropped. It also enables the
        // entry and starts MainActivity.
        assertNull(dial("1234"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(entry));
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Sends the outgoing call as the phone does; what is left of the number is dialled. */
    private static String dial(String number) {
        // A one-element array lets the anonymous receiver hand its result out of the callback.
        String[] result = new String[1];
        Intent call = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number);
        // The ordered broadcast starts with the number as result data. The final receiver runs
        // after the app's receivers and reads whatever they left.
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(call, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result[0] = getResultData();
            }
        }, null, Activity.RESULT_OK, number, null);
        // Delivery of the broadcast is queued, so the main looper is idled before the result is
        // read.
        ShadowLooper.idleMainLooper();
        return result[0];
    }

    @Test
    public void toPhotosAndBackLocksNothing() {
        prefs.putBoolean2("STEALTH", true);
        ActivityController<Navigation> nav = unlock();
        ActivityController<ShowCase> photos = openPhotos(nav);

        photos.get().onBackPressed();
        // Back follows device order: photos pauses, Navigation restarts and resumes, and only then
        // does photos stop. With Navigation already in front, the stop is not read as leaving.
        photos.pause().windowFocusChanged(false);
        nav.restart().resume().windowFocusChanged(true);
        photos.stop().destroy();
        assertFalse(nav.get().isFinishing());
        assertNotEquals(COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(entry));
    }

    @Test
    public void exitPromptCancelStaysAndOkLeaves() {
        MainActivity main = Screens.open(MainActivity.class);
        main.onBackPressed();
        // Cancel must close the prompt and leave the screen running.
        Screens.press(DialogAction.NEGATIVE);
        assertNull(Screens.dialog());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        Screens.press(DialogAction.POSITIVE);
        assertTrue(main.isFinishing());
        // OK without ticking the box leaves, but the choice not to ask again is not stored.
        assertFalse(prefs.getBoolean("isPromptChecked"));
    }

    @Test
    public void exitPromptOkReadsOnItsButton() {
        Screens.open(MainActivity.class).onBackPressed();
        MDButton ok = Screens.dialog().getActionButton(DialogAction.POSITIVE);
        // The OK background colour is read from its GradientDrawable and compared to the text
        // colour; equal colours would make the label unreadable.
        int button = ((GradientDrawable) ok.getBackground().getCurrent()).getColor().getDefaultColor();
        assertNotEquals(button, ok.getCurrentTextColor());
    }

    private static void backTickingDontAskAgain(Activity screen) {
        screen.onBackPressed();
        // The checkbox is found by its label text and ticked, and the assert confirms the dialog
        // took it.
        Screens.find(Screens.dialog().getView(), screen.getString(R.string.dont_ask_again)).performClick();
        assertTrue(Screens.dialog().isPromptCheckBoxChecked());
    }

    @Test
    public void dontAskAgainIsSavedOnlyWithOk() {
        Navigation nav = unlock().get();
        backTickingDontAskAgain(nav);
        // Cancelling discards the tick, so isPromptChecked stays false and the screen stays.
        Screens.press(DialogAction.NEGATIVE);
        assertFalse(prefs.getBoolean("isPromptChecked"));
        assertFalse(nav.isFinishing());

        backTickingDontAskAgain(nav);
        Screens.press(DialogAction.POSITIVE);
        assertTrue(nav.isFinishing());
        assertTrue(prefs.getBoolean("isPromptChecked"));

        // Once the choice is saved, back on a new Navigation finishes at once with no dialog.
        Navigation next = Screens.open(Navigation.class);
        next.onBackPressed();
        assertTrue(next.isFinishing());
        assertNull(Screens.dialog());
    }

    @Test
    public void backAfterThemeChangeReopensNavigationInTheNewTheme() {
        ActivityController<Navigation> nav = unlock();
        ActivityController<Settings> settings = openSettings(nav);

        // Day/night is toggled and the looper idled for a second, so the stored theme flag and the
        // recreated Settings are in place before the asserts.
        settings.get().findViewById(R.id.dayornight).performClick();
        Shadows.shadowOf(nav.get().getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(prefs.getBoolean("DARK_THEME"));
        assertFalse(nav.get().isFinishing()); // Settings was recreated, nothing locked

        settings.get().onBackPressed();
        // Back after a theme change finishes the old Navigation, stores the night style's resource
        // id as text, and starts a new Navigation.
        assertTrue(nav.get().isFinishing());
        assertEquals(String.valueOf(R.style.AppTheme_Base_Night), prefs.getString("THEME_STYLE"));
        Intent reopened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Navigation themed = move(settings, Navigation.class, reopened).get();
        assertFalse(themed.isFinishing());
        TypedValue primary = new TypedValue();
        themed.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        // colorPrimary resolved from the reopened screen's theme equals the night colour, so the
        // saved style was applied.
        assertEquals(themed.getResources().getColor(R.color.colorPrimaryNight), primary.data);

        Screens.open(Settings.class).onBackPressed(); // no change since: a plain back
        // With no change since the last back, Settings starts nothing.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
