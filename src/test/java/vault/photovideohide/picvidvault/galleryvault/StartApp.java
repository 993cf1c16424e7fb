/*
 * Starts the app's launcher screen under Robolectric and reports what a user would see. The test
 * starts MainActivity with a launcher intent, then show() prints every visible text or content
 * description in the view tree and saves a PNG of the laid-out window. While the current screen is
 * finishing and started another one, that screen is built from its intent and shown as well, so a
 * first run reaches the screen that actually stays up. It asserts nothing and only prints.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start runner (README): does the host's part and no more. It starts the manifest's launcher
 * activity as a device would, prints the texts on its screen and writes a screenshot of its window
 * to target/screenshot-<screen>.png, then does the same for the screen it hands on to if it
 * finishes at once (the intro on a first run). It is not part of the test suite; run it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("vault.photovideohide.picvidvault.galleryvault",
                        "vault.photovideohide.picvidvault.galleryvault.MainActivity");
        // setup() runs the full lifecycle, so a screen that hands on at once is already finishing
        // when show() runs.
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        show(activity);
        // a screen that finishes at once hands on to the one it started, as on a device
        Intent next;
        // Only the first intent a finishing screen started is followed; the chain stops at a
        // screen that stays up or started nothing.
        while (activity.isFinishing() && (next = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            show(activity);
        }
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        String name = activity.getLocalClassName();
        System.out.println("Screen of " + name + (activity.isFinishing() ? " (finishing)" : "") + ":");
        printTexts(root);
        // The window is measured and laid out at a fixed 1080 by 1920 px so the screenshot has
        // those pixel sizes; NATIVE graphics mode is what makes draw() produce real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder has to exist
        // already or FileOutputStream throws.
        String file = "target/screenshot-" + name + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE hides its whole subtree, so its children are not printed
        // either.
        if (view.getVisibility() != View.VISIBLE) return;
        // A TextView with empty text falls through to its content description, which is printed in
        // brackets to tell it apart from visible text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("  [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
