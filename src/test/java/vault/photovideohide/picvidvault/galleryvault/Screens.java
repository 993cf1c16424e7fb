/*
 * Helpers the Robolectric tests share to drive screens the way a user and the platform would.
 * open() builds and fully starts an activity, and startedFor() picks the intent that screen
 * started so a test can pass it to the next open() call, as the platform would. find(), type() and
 * press() tap views by their label and tap dialog buttons, then idle the main looper so the
 * screen's posted reactions have run before the test asserts. The ButterKnife click switch and the
 * pending started intents are process-wide state, so open() resets the switch and started() drains
 * the queue.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** What the tests do as a user and as the host: follow started intents, tap keys and dialogs. */
final class Screens {
    private Screens() {
    }

    /** Every intent the activity has started since the last call, oldest first. */
    static List<Intent> started(Activity activity) {
        // Each getNextStartedActivity call removes one intent from the shadow's queue, so the loop
        // empties it; a second call with nothing new started returns an empty list.
        List<Intent> intents = new ArrayList<>();
        Intent next;
        while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
            intents.add(next);
        }
        return intents;
    }

    /** The started intent for the given screen (the host's part: it then builds that screen). */
    static Intent startedFor(Activity activity, Class<?> screen) {
        // Every other intent started before this call is consumed and lost as well, so a test that
        // needs two started screens must look for the earlier one first; null means no started
        // intent named this class.
        for (Intent intent : started(activity)) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        return null;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // This runs before the build so that the new screen's first tap is not dropped by a switch
        // a previous test left off; setup() then runs the activity's lifecycle through to resumed
        // and visible.
        freshClicks();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, null);
    }

    /**
     * ButterKnife drops a click until the main looper has run after the previous one; a test that
     * ended before that leaves its static switch off, which a new process would not have.
     */
    static void freshClicks() {
        try {
            // The field is static, which is why setBoolean takes a null receiver; a renamed or
            // missing field fails the test through the AssertionError below.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The first view under root whose text or content description is the given label. */
    static View find(View root, String label) {
        // The search is depth-first and checks a parent before its children, so the first match in
        // that order wins; a null content description is replaced so contentEquals is never handed
        // null.
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText())
                || label.contentEquals(root.getContentDescription() == null ? "" : root.getContentDescription())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps each digit of the PIN on a keypad. */
    static void type(View keypad, String pin) {
        for (char digit : pin.toCharArray()) {
            // A digit with no matching key makes find return null, and the test then fails on the
            // click.
            find(keypad, String.valueOf(digit)).performClick();
        }
        // The looper is idled once after the whole PIN, so what the pad posts after its last digit
        // runs before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    static MaterialDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null both when the latest dialog is of another kind and when it has been
        // dismissed, which lets tests use assertNull to prove no dialog is up.
        return dialog instanceof MaterialDialog && dialog.isShowing() ? (MaterialDialog) dialog : null;
    }

    static void press(DialogAction which) {
        // This assumes a MaterialDialog is showing; with none, dialog() returns null and the call
        // fails.
        dialog().getActionButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }
}
