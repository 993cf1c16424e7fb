/*
 * Drives the real screens under Robolectric through the Screens helper and checks the preferences
 * they write. Robolectric gives each test a fresh application, so preferences start empty unless
 * the test writes NEW or UPIN first. The first test relies on that for the first-run path.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import agency.tango.materialintroscreen.MaterialIntroActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** First run, the intro and the first PIN; and the lock screen on a later start. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    private final PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());

    @Test
    public void firstRunGoesThroughIntroAndSetsThePin() throws Exception {
        MainActivity main = Screens.open(MainActivity.class);
        // A fresh start marks the run as new, with PIN unlock, no pattern and the literal text
        // null as PATTERN, then finishes MainActivity after starting the intro.
        assertTrue(prefs.getBoolean("NEW"));
        assertTrue(prefs.getBoolean("UPIN"));
        assertFalse(prefs.getBoolean("UPATTERN"));
        assertEquals("null", prefs.getString("PATTERN"));
        assertTrue(main.isFinishing());

        IntroActivity intro = Screens.open(IntroActivity.class, Screens.startedFor(main, IntroActivity.class));
        for (int slide = 0; slide < 6; slide++) {
            // Checked before each click, so PinSetup is absent through the first five slides and
            // appears only after the sixth.
            assertNull(Screens.startedFor(intro, PinSetup.class));
            intro.findViewById(MaterialIntroActivity.NEXT_ID).performClick();
        }
        PinSetup setup = Screens.open(PinSetup.class, Screens.startedFor(intro, PinSetup.class));
        // The setup screen opens with the new-PIN prompt.
        assertEquals(setup.getString(R.string.typenewpin), setup.oldNewPin.getText().toString());

        Screens.type(setup.pinLockView, "2468");
        Screens.press(DialogAction.POSITIVE);
        assertEquals("2468", prefs.getString("PIN"));
        assertFalse(prefs.getBoolean("NEW"));
        // Confirming also writes the warning text into DO NOT DELETE.txt under the app-named
        // folder on external storage, then moves on to Navigation.
        File warning = new File(Environment.getExternalStorageDirectory(), setup.getString(R.string.app_name) + "/DO NOT DELETE.txt");
        assertEquals(setup.getString(R.string.warning), new String(Files.readAllBytes(warning.toPath()), StandardCharsets.UTF_8));
        assertNotNull(Screens.startedFor(setup, Navigation.class));
    }

    @Test
    public void tryAgainSavesNothingAndClearsThePad() {
        prefs.putBoolean2("NEW", true);
        PinSetup setup = Screens.open(PinSetup.class);
        Screens.type(setup.pinLockView, "1357");
        assertEquals("1357", setup.indicator.getText().toString());
        // Declining keeps NEW and saves no PIN; the single digit typed next shows alone, so the
        // pad was cleared.
        Screens.press(DialogAction.NEGATIVE);
        assertFalse(prefs.contains("PIN"));
        assertTrue(prefs.getBoolean("NEW"));
        Screens.type(setup.pinLockView, "9");
        assertEquals("9", setup.indicator.getText().toString());
    }

    @Test
    public void laterStartShowsTheLockScreen() {
        prefs.putBoolean2("NEW", false);
        prefs.putBoolean2("UPIN", true);
        MainActivity main = Screens.open(MainActivity.class);
        // With NEW off and PIN unlock on, MainActivity stays open on its PIN layout and starts no
        // intro.
        assertFalse(main.isFinishing());
        assertNull(Screens.startedFor(main, IntroActivity.class));
        assertEquals(View.VISIBLE, main.pinLayout.getVisibility());
        assertEquals(View.GONE, main.changer.getVisibility());
    }

    @Test
    public void passingTheIntroWithoutNewStartsNothing() {
        prefs.putBoolean2("NEW", false);
        // With an empty intent and NEW off, finishing the slides starts no activity at all.
        IntroActivity intro = Screens.open(IntroActivity.class, new Intent());
        for (int slide = 0; slide < 6; slide++) {
            intro.findViewById(MaterialIntroActivity.NEXT_ID).performClick();
        }
        assertTrue(Screens.started(intro).isEmpty());
    }
}
