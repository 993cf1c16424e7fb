/*
 * Robolectric tests for the lock screen and the intruder-photo screen. lockSet() seeds a stored
 * PIN and registers a back and a front camera before each test. JpegCamera hands a real JPEG to
 * the app whenever it takes a picture, so the photos it saves can be counted in the intruder
 * folder. Tests unlock with PIN, pattern or a simulated fingerprint and check that Navigation was
 * started, or count photos after wrong attempts. IntruderPhotos is then opened and waited on with
 * loaded() before its list, dialog and delete menu are checked.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.hardware.Camera;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Environment;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.andrognito.patternlockview.PatternLockView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import vault.photovideohide.picvidvault.galleryvault.TGallery.GalleryPickerBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Unlocking by PIN, pattern and fingerprint; the intruder photo and its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UnlockTest.JpegCamera.class)
public class UnlockTest {
    private final PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());

    /** The device's camera: hands a real JPEG to the picture callback (Robolectric's gives none). */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The picture arrives synchronously inside takePicture, with a null Camera argument,
            // so the photo can be counted as soon as the looper has run.
            jpeg.onPictureTaken(jpeg(), null);
        }
    }

    static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // An 8 by 8 black RGB image is encoded by ImageIO, giving a valid JPEG that the app
            // can decode; an IOException fails the test.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }

    @Before
    public void lockSet() {
        prefs.putBoolean2("NEW", false);
        prefs.putBoolean2("UPIN", true);
        prefs.putString2("PIN", "2468");
        prefs.putBoolean2("PVISIBLE", true);
        // The static list is reset because it would otherwise keep photos from an earlier test in
        // the same JVM.
        IntruderPhotos.decryptedPhotos = new ArrayList<>(); // a fresh process
        // Camera 1 is set to face front and camera 0 keeps the default facing; a later test checks
        // that id 1 was the one opened.
        Camera.CameraInfo back = new Camera.CameraInfo(), front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
    }

    private static File folder() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The folder path is built from the app's own string resources under external storage,
        // matching where the saved intruder photos are counted.
        return new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/" + app.getString(R.string.intruderfiles));
    }

    private static File[] photos() {
        File[] files = folder().listFiles();
        // A folder that was never created counts as no photos.
        return files == null ? new File[0] : files;
    }

    /** Draws the dots (row * 3 + column, e.g. "0124") with one finger. */
    private static void draw(PatternLockView view, String dots) {
        // Unlike SettingsTest.draw, this uses the size the activity laid the view out at: dot d is
        // aimed at ((d % 3) + 0.5) * width / 3, ((d / 3) + 0.5) * height / 3, so "4" lands in the
        // centre. The UP event repeats the last dot, and every event is stamped at time 0.
        for (int k = 0; k <= dots.length(); k++) {
            int dot = dots.charAt(Math.min(k, dots.length() - 1)) - '0';
            int action = k == 0 ? MotionEvent.ACTION_DOWN : k == dots.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    (dot % 3 + 0.5f) * view.getWidth() / 3, (dot / 3 + 0.5f) * view.getHeight() / 3, 0));
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rightPinOpensNavigationAndAWrongOneClearsThePad() {
        MainActivity main = Screens.open(MainActivity.class);
        Screens.type(main.mPinLockView, "1111");
        // After a wrong PIN the first indicator dot is no longer active, which shows that the pad
        // was cleared.
        assertFalse(main.mIndicatorDots.getChildAt(0).isActivated());
        assertNull(Screens.startedFor(main, Navigation.class));
        Screens.type(main.mPinLockView, "2468");
        assertNotNull(Screens.startedFor(main, Navigation.class));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theChangerSwapsToThePatternWhichIsComparedAsTheSavedString() {
        prefs.putBoolean2("UPATTERN", true);
        prefs.putBoolean2("ALERTS", true);
        prefs.putString2("PATTERN", "0124");
        MainActivity main = Screens.open(MainActivity.class);
        // With both UPIN and UPATTERN on, the changer is shown, and clicking it replaces the PIN
        // pad with the pattern pad.
        assertEquals(View.VISIBLE, main.changer.getVisibility());
        main.changer.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, main.pinLayout.getVisibility());
        assertEquals(View.VISIBLE, main.patternLayout.getVisibility());
        for (int k = 1; k <= 3; k++) {
            // "4210" uses the same dots as the saved "0124" in reverse order and is rejected; with
            // ALERTS on, the third failure is the first to leave a photo, so the counts are 0, 0,
            // 1.
            draw(main.mPatternLockView, "4210");
            assertEquals(k < 3 ? 0 : 1, photos().length);
        }
        assertNull(Screens.startedFor(main, Navigation.class));
        draw(main.mPatternLockView, "0124");
        assertNotNull(Screens.startedFor(main, Navigation.class));
    }

    @Test
    public void patternAloneShowsThePatternPadWithoutTheChanger() {
        prefs.putBoolean2("UPIN", false);
        prefs.putBoolean2("UPATTERN", true);
        prefs.putString2("PATTERN", "0124");
        MainActivity main = Screens.open(MainActivity.class);
        assertEquals(View.GONE, main.changer.getVisibility());
        assertEquals(View.VISIBLE, main.patternLayout.getVisibility());
        draw(main.mPatternLockView, "0124");
        assertNotNull(Screens.startedFor(main, Navigation.class));
    }

    private static ShadowFingerprintManager finger() {
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
    }

    private MainActivity withFinger() {
        prefs.putBoolean2("FPRINT", true);
        finger().setIsHardwareDetected(true);
        // Hardware and an enrolled print are set before the screen opens, since the screen is
        // expected to read them when it is created.
        finger().setDefaultFingerprints(1);
        return Screens.open(MainActivity.class);
    }

    @Test
    public void aRecognisedFingerOpensNavigation() {
        MainActivity main = withFinger();
        finger().authenticationSucceeds();
        ShadowLooper.idleMainLooper();
        assertNotNull(Screens.startedFor(main, Navigation.class));
    }

    @Test
    public void failedFingersToastTheTriesLeftAndTheFifthTakesAPhoto() {
        MainActivity main = withFinger();
        for (int k = 1; k <= 5; k++) {
            finger().authenticationFails();
            ShadowLooper.idleMainLooper();
            // The toast counts down the tries left, for example "3 left" after the second failure,
            // and the fifth failure suspends the fingerprint and takes the single photo.
            assertEquals(k < 5 ? "Unable to recognize fingerprint,you have " + (5 - k) + " left"
                    : "Fingerprint suspended for 30 seconds", ShadowToast.getTextOfLatestToast());
            assertEquals(k < 5 ? 0 : 1, photos().length);
        }
        assertNull(Screens.startedFor(main, Navigation.class));
    }

    @Test
    public void fromTheThirdWrongPinAFrontPhotoIsTakenAndListed() throws Exception {
        prefs.putBoolean2("ALERTS", true);
        MainActivity main = Screens.open(MainActivity.class);
        for (int k = 1; k <= 4; k++) {
            // A second of simulated time passes before each try so that delayed work from the
            // previous entry has run before the next PIN is typed.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Screens.type(main.mPinLockView, "1357");
            // Photos start at the third wrong PIN: k = 1, 2 give 0, k = 3 gives 1, and k = 4 gives
            // 2.
            assertEquals(Math.max(0, k - 2), photos().length);
        }
        // The last camera opened is id 1, the one lockSet registered as front-facing.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        Screens.type(main.mPinLockView, "2468");

        Navigation navigation = Screens.open(Navigation.class, Screens.startedFor(main, Navigation.class));
        shadowOf(navigation).clickMenuItem(R.id.menu_intruder);
        IntruderPhotos screen = Screens.open(IntruderPhotos.class, Screens.startedFor(navigation, IntruderPhotos.class));
        loaded(screen);
        assertEquals(2, screen.intruder_recycler.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.noPhotosFound.getVisibility());
        // Tapping the second item's image opens a viewer dialog positioned at index 1.
        screen.intruder_recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_card).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, GalleryPickerBuilder.getLast().getCurrentPosition());

        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(screen).clickMenuItem(R.id.menu_delete);
        // Confirming the delete dialog removes the files and empties the list, so the empty view
        // appears.
        Screens.press(DialogAction.POSITIVE);
        assertEquals(0, photos().length);
        assertEquals(0, screen.intruder_recycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.noPhotosFound.getVisibility());
    }

    @Test
    public void noPhotoWithAlertsOffAndTheScreenShowsTheEmptyView() throws Exception {
        // ALERTS is not set here, and four wrong PINs leave no photo.
        MainActivity main = Screens.open(MainActivity.class);
        for (int k = 1; k <= 4; k++) {
            Screens.type(main.mPinLockView, "1357");
        }
        assertEquals(0, photos().length);
        IntruderPhotos screen = Screens.open(IntruderPhotos.class);
        loaded(screen);
        assertEquals(View.VISIBLE, screen.noPhotosFound.getVisibility());
    }

    @Test
    public void cancellingTheClearDialogKeepsThePhotos() throws Exception {
        folder().mkdirs();
        // The photo is written directly into the folder as Base64 of a JPEG in a .bin file, the
        // same form the screen loads.
        Files.write(new File(folder(), "1.bin").toPath(), Base64.encode(jpeg(), Base64.DEFAULT));
        IntruderPhotos screen = Screens.open(IntruderPhotos.class);
        loaded(screen);
        shadowOf(screen).clickMenuItem(R.id.menu_delete);
        Screens.press(DialogAction.NEGATIVE);
        assertEquals(1, photos().length);
        assertEquals(1, screen.intruder_recycler.getAdapter().getItemCount());
    }

    /** Lets the screen's background load finish and its results reach the grid. */
    private static void loaded(IntruderPhotos screen) throws InterruptedException {
        // The loop checks up to 500 times, 10 ms apart (about five seconds), while the loading
        // view is showing; the sleeps give real time to work the looper alone does not advance,
        // and each idle delivers what that work posted.
        for (int k = 0; k < 500 && screen.loadingView.getVisibility() == View.VISIBLE; k++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The last idle runs anything posted after the view was hidden, and also runs when the
        // loop hit its limit or never started.
        ShadowLooper.idleMainLooper();
    }
}
