/*
 * Robolectric tests for the settings screens, driving them through Screens and reading the results
 * back from PrefManager. A test seeds preferences, opens Settings, PinSetup or PatternSetup, and
 * taps switches, keys or pattern dots. Where a change needs the old secret first, the test follows
 * the intent Settings started into the setup screen, enters the old value, then the new one, and
 * confirms the dialog. Animations are run out with settle() before the saved values and visibility
 * are checked. The locale tests restore the JVM default locale because it would otherwise carry
 * over into later tests.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.andrognito.patternlockview.PatternLockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import vault.photovideohide.picvidvault.galleryvault.DayNightSwitch.DayNightSwitcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Settings' switches, changing the PIN or the pattern, the theme and the language. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Built on the same application the screens run in, so values seeded here are the ones the
     * screens see, and what they save can be read back here.
     */
    private final PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());

    /** Lets the animations (panels, switches, day/night) run to their end. */
    private static void settle() {
        // Two seconds of simulated time run the delayed posts that the animations schedule,
        // without any real waiting.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** Draws the dots (row * 3 + column) in one touch over the view, laid out 300 px square. */
    private static void draw(PatternLockView view, int... dots) {
        // The view is laid out by hand at 300 by 300 px so that each dot's cell is 100 px square
        // and its centre lies at column * 100 + 50, row * 100 + 50; dot 5, for example, is row 1,
        // column 2, at (250, 150).
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        // There are dots.length + 1 events: DOWN on the first dot, MOVE through the rest, and an
        // UP that the Math.min clamp places on the last dot again. For 0, 1, 2, 5 this gives DOWN
        // at 0, MOVE at 1, 2 and 5, then UP at 5; k also serves as each event's time.
        for (int k = 0; k <= dots.length; k++) {
            int dot = dots[Math.min(k, dots.length - 1)];
            int action = k == 0 ? MotionEvent.ACTION_DOWN : k == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, k, action, dot % 3 * 100 + 50, dot / 3 * 100 + 50, 0));
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void switchesShowTheSavedChoiceAndSaveChanges() {
        prefs.putBoolean2("STEALTH", true);
        // With PATTERN stored as "null", the pattern section is expected to stay hidden when the
        // screen opens.
        prefs.putString2("PATTERN", "null");
        Settings settings = Screens.open(Settings.class);
        assertTrue(settings.use_stealth.isChecked());
        assertEquals(View.VISIBLE, settings.stealth_settings.getVisibility());
        assertEquals(View.GONE, settings.pattern_settings.getVisibility());

        settings.use_stealth.toggle(); // what a tap on a SwitchButton does
        settle();
        assertFalse(prefs.getBoolean("STEALTH"));
        assertEquals(View.GONE, settings.stealth_settings.getVisibility());

        // No pattern is stored, so turning patterns on is expected to both save UPATTERN and start
        // PatternSetup.
        settings.use_pattern.toggle();
        settle();
        assertTrue(prefs.getBoolean("UPATTERN"));
        assertEquals(View.VISIBLE, settings.pattern_settings.getVisibility());
        // startedFor drains every started intent, so the tutorial click below is checked against a
        // queue that holds only what it started.
        assertNotNull(Screens.startedFor(settings, PatternSetup.class));

        settings.findViewById(R.id.tutorial).performClick();
        assertNotNull(Screens.startedFor(settings, IntroActivity.class));
        ShadowLooper.idleMainLooper(); // the click debouncer
        settings.findViewById(R.id.privacy_policy).performClick();
        // Only the privacy policy's intent is left in the queue, so the next started activity is
        // read directly and only its action is checked.
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
    }

    @Test
    public void changingThePinAsksForTheOldOneFirst() {
        prefs.putString2("PIN", "1234");
        Settings settings = Screens.open(Settings.class);
        settings.findViewById(R.id.change_pin).performClick();
        // PinSetup is opened with the intent Settings started, so the setup screen receives
        // whatever extras Settings put on it.
        PinSetup setup = Screens.open(PinSetup.class, Screens.startedFor(settings, PinSetup.class));
        Screens.type(setup.pinLockView, "1234");
        // Entering the old PIN correctly switches the prompt to the typenewpin text; only after
        // that does the second entry count as the new PIN.
        assertEquals(setup.getString(R.string.typenewpin), setup.oldNewPin.getText().toString());
        Screens.type(setup.pinLockView, "5678");
        Screens.press(DialogAction.POSITIVE);
        assertEquals("5678", prefs.getString("PIN"));
        assertTrue(setup.isFinishing());
    }

    @Test
    public void theFirstPatternIsConfirmedAndTurnsPatternsOn() {
        prefs.putString2("PATTERN", "null");
        PatternSetup setup = Screens.open(PatternSetup.class);
        draw(setup.patternLockView, 0, 1, 2, 5);
        Screens.press(DialogAction.POSITIVE);
        // The saved pattern is the drawn dot numbers joined in the order they were drawn: 0, 1, 2,
        // 5 becomes "0125".
        assertEquals("0125", prefs.getString("PATTERN"));
        assertTrue(prefs.getBoolean("UPATTERN"));
        assertTrue(setup.isFinishing());
    }

    @Test
    public void changingThePatternAsksForTheOldOneFirst() {
        prefs.putString2("PATTERN", "0125");
        Settings settings = Screens.open(Settings.class);
        settings.findViewById(R.id.change_pattern).performClick();
        PatternSetup setup = Screens.open(PatternSetup.class, Screens.startedFor(settings, PatternSetup.class));
        // The first drawing must match the saved "0125"; the second, 6, 4, 2, is stored as "642".
        draw(setup.patternLockView, 0, 1, 2, 5);
        assertEquals(setup.getString(R.string.drawnewpattern), setup.oldNewPattern.getText().toString());
        draw(setup.patternLockView, 6, 4, 2);
        Screens.press(DialogAction.POSITIVE);
        assertEquals("642", prefs.getString("PATTERN"));
        assertTrue(setup.isFinishing());
    }

    @Test
    public void theDayNightSwitchSavesAndRethemesAtTheEndOfItsAnimation() {
        // The controller is kept, because after a recreate screen.get() returns the new activity
        // while the settings variable still holds the old one.
        ActivityController<Settings> screen = Robolectric.buildActivity(Settings.class).setup();
        Settings settings = screen.get();
        settings.dayNightSwitch.performClick();
        // The preference is saved as soon as the switch is clicked, but the activity is only
        // recreated after the animation, which is why the same instance is checked before
        // settle().
        assertTrue(prefs.getBoolean("DARK_THEME"));
        assertSame(settings, screen.get());
        settle();
        assertTrue(new DayNightSwitcher(settings).isThemeChanged());
        Settings night = screen.get(); // recreated
        assertNotSame(settings, night);
        assertEquals(night.getResources().getColor(R.color.colorPrimaryNight),
                ((ColorDrawable) night.toolbar.getBackground()).getColor());

        // Locale.setDefault changes the whole JVM, so the old default is restored in finally even
        // when an assertion fails.
        Locale before = Locale.getDefault();
        try {
            night.textView.performClick();
            assertEquals("fr", night.getBaseContext().getResources().getConfiguration().locale.getLanguage());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void afterFrenchTheNextScreenShowsFrench() {
        Settings settings = Screens.open(Settings.class);
        assertEquals("Tutorial", ((TextView) settings.findViewById(R.id.tutorial)).getText().toString());
        Locale before = Locale.getDefault();
        try {
            // Switching to French is expected to reach a screen opened afterwards, not only the
            // one whose view was tapped.
            settings.textView.performClick();
            Settings next = Screens.open(Settings.class);
            assertEquals("Tutoriel", ((TextView) next.findViewById(R.id.tutorial)).getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void aWrongOldPinOrPatternSavesNothing() {
        prefs.putString2("PIN", "1234");
        prefs.putString2("PATTERN", "0125");
        // PinSetup is opened with no intent; 4321 does not match the saved 1234, so the following
        // 5678 must neither bring up a confirmation dialog nor replace the PIN.
        PinSetup pinSetup = Screens.open(PinSetup.class);
        Screens.type(pinSetup.pinLockView, "4321");
        Screens.type(pinSetup.pinLockView, "5678");
        assertNull(Screens.dialog());
        assertEquals("1234", prefs.getString("PIN"));

        PatternSetup patternSetup = Screens.open(PatternSetup.class);
        // 0, 1, 2 is a prefix of the saved "0125", not the whole pattern, and is rejected as the
        // old pattern.
        draw(patternSetup.patternLockView, 0, 1, 2);
        draw(patternSetup.patternLockView, 6, 4, 2);
        assertNull(Screens.dialog());
        assertEquals("0125", prefs.getString("PATTERN"));
    }

    @Test
    public void backWithoutAPatternStays() {
        prefs.putString2("PATTERN", "null");
        PatternSetup setup = Screens.open(PatternSetup.class);
        setup.onBackPressed();
        assertFalse(setup.isFinishing());
        assertEquals("Please set a pattern first!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutFingerprintHardwareThatSwitchIsDisabled() {
        prefs.putBoolean2("FPRINT", true);
        Settings settings = Screens.open(Settings.class);
        // With no fingerprint hardware the row is expected at half opacity, and toggling leaves
        // the switch off while the saved FPRINT stays true.
        assertEquals(0.5f, settings.FprintLayout.getAlpha(), 0f);
        settings.use_fprint.toggle();
        assertFalse(settings.use_fprint.isChecked());
        assertTrue(prefs.getBoolean("FPRINT"));

        // The shadow belongs to the FingerprintManager service the screen uses, so the hardware
        // and enrolled print set here are what the next Settings sees when it opens.
        ShadowFingerprintManager device = Shadow.extract(settings.getSystemService(FingerprintManager.class));
        device.setIsHardwareDetected(true);
        device.setDefaultFingerprints(1);
        settings = Screens.open(Settings.class);
        assertTrue(settings.use_fprint.isEnabled());
        assertTrue(settings.use_fprint.isChecked());
    }
}
