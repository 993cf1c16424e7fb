/*
 * Checks where Navigation's tiles and toolbar menu, and MainActivity's icons, send the user. tap
 * clicks a view, idles a second so its animation ends, and returns the single intent that was
 * sent. name and address then read the target class, or the data of a view intent. appTakes
 * registers a made-up activity in the shadow PackageManager so that an intent resolves. Without
 * it, share and more apps only show a toast, and rate falls back to the web store page.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import vault.photovideohide.picvidvault.galleryvault.adsutil.CustomViewIconTextTabsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Navigation's tiles and menu, and MainActivity's icons. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private static final String STORE = "https://play.google.com/store/apps/";
    private static final String NO_APP = "There is no app availalbe for this task";

    /** Taps the view, lets its Tada animation end, returns the one intent sent. */
    private static Intent tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Shadows.shadowOf(screen.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<Intent> sent = Screens.started(screen);
        // A tap may send at most one intent; null means none was sent, which the toast cases
        // expect.
        assertTrue(sent.size() < 2);
        return sent.isEmpty() ? null : sent.get(0);
    }

    private static String name(Intent intent) {
        // Only for intents aimed at a screen; an intent without a component fails here with a
        // NullPointerException.
        return intent.getComponent().getClassName();
    }

    private static String address(Intent intent) {
        // The intent must be a view intent, or the assert fails before its address is read.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private static MainActivity lockScreen() {
        // NEW set to false makes MainActivity open as the lock screen with its icons.
        new PrefManager(RuntimeEnvironment.getApplication()).putBoolean2("NEW", false);
        return Screens.open(MainActivity.class);
    }

    private static void appTakes(Activity screen, Intent intent) {
        // A ResolveInfo with a package and class name is enough for a query for this intent to
        // find one activity.
        ResolveInfo taker = new ResolveInfo();
        taker.activityInfo = new ActivityInfo();
        taker.activityInfo.packageName = "some.app";
        taker.activityInfo.name = "some.app.Taker";
        Shadows.shadowOf(screen.getPackageManager()).addResolveInfoForIntent(intent, taker);
    }

    @Test
    public void tilesAndMenuOpenTheirScreensAndAddresses() {
        Navigation nav = Screens.open(Navigation.class);
        assertEquals(ShowCase.class.getName(), name(tap(nav, R.id.nav_photos)));
        assertEquals(VideoShowCase.class.getName(), name(tap(nav, R.id.nav_videos)));
        assertEquals(STORE + "developer?id=Demo+Publisher", address(tap(nav, R.id.nav_moreApps)));
        assertEquals("market://details?id=" + nav.getPackageName(), address(tap(nav, R.id.nav_rateus)));
        assertEquals(STORE + "details?id=com.example.appone", address(tap(nav, R.id.app1)));
        assertEquals(STORE + "details?id=com.example.apptwo", address(tap(nav, R.id.app2)));

        ShadowLooper.idleMainLooper();
        Toolbar toolbar = nav.findViewById(R.id.nav_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_settings, 0);
        assertNotNull(Screens.startedFor(nav, Settings.class));
        toolbar.getMenu().performIdentifierAction(R.id.menu_intruder, 0);
        assertNotNull(Screens.startedFor(nav, IntruderPhotos.class));
    }

    @Test
    public void lockScreenIconsSendTheirIntentsWhenAnAppCanTakeThem() {
        MainActivity main = lockScreen();
        // Only sharing and this developer page get a taker. Rate, privacy and ads are checked
        // without one.
        appTakes(main, new Intent(Intent.ACTION_SEND).setType("text/plain"));
        appTakes(main, new Intent(Intent.ACTION_VIEW, Uri.parse(STORE + "developer?id=Sample+Developer")));

        assertEquals("market://details?id=" + main.getPackageName(), address(tap(main, R.id.imageRateUs)));
        assertEquals(STORE + "developer?id=Sample+Developer", address(tap(main, R.id.imageMoreApps)));
        assertEquals("http://www.vendor.example/privacy", address(tap(main, R.id.privacy_policy)));
        assertEquals(CustomViewIconTextTabsActivity.class.getName(), name(tap(main, R.id.ads)));
        Intent share = tap(main, R.id.imageShareApp);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.app_name) + " - Let me recommend you this application! - "
                + STORE + "details?id=" + main.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        // When an app can take each intent, no toast is shown.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAnAppShareAndMoreAppsToastAndRateOpensTheWebStore() {
        MainActivity main = lockScreen();
        assertNull(tap(main, R.id.imageShareApp));
        assertEquals(NO_APP, ShadowToast.getTextOfLatestToast());
        // Resetting makes the next assert see the more-apps toast, not the share toast left over.
        ShadowToast.reset();
        assertNull(tap(main, R.id.imageMoreApps));
        assertEquals(NO_APP, ShadowToast.getTextOfLatestToast());

        // With checkActivities on, starting an intent that no activity resolves throws. Rate must
        // therefore send the web-store intent that appTakes registered just below.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE + "details?id=" + main.getPackageName()));
        appTakes(main, web);
        // filterEquals compares action, data, type, class and categories, not extras.
        assertTrue(web.filterEquals(tap(main, R.id.imageRateUs)));
    }
}
