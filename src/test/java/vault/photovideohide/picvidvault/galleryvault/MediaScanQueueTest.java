/*
 * Checks that MediaScanQueue hands queued batches of paths to the platform media scanner one after
 * another, and reports each file and then its batch to the ScanListener. Once nothing is left, the
 * queue disconnects. MediaProvider is registered under the "media" authority so the scanner's call
 * returns a Uri built from each path. The scanner's background looper is paused while all batches
 * are queued, so ordering does not depend on timing. One listener callback queues another batch
 * while the previous batch finishes.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.android.internal.os.BackgroundThread;
import com.yanzhenjie.media.MediaScanQueue;
import com.yanzhenjie.media.ScanListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** MediaScanQueue scans batch after batch through the platform's media scanner. */
@RunWith(RobolectricTestRunner.class)
public class MediaScanQueueTest {

    /** The host's media provider: answers the platform's "scan_file" call with a content Uri. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle result = new Bundle();
            result.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/scanned" + arg));
            return result;
        }

        /**
         * The scanner only uses call, so the other operations return nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void batchesGivenAtOnceAreScannedInOrderAndEmptyOnesIgnored() {
        // The provider must be registered before the queue is built and any scan is asked for.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        final List<String> heard = new ArrayList<>();
        final MediaScanQueue queue = new MediaScanQueue(RuntimeEnvironment.getApplication());
        queue.setScanListener(new ScanListener() {
            @Override
            public void onFileScanned(String path, Uri uri) {
                heard.add(path + " -> " + uri);
            }

            @Override
            public void onScanFinished(String[] paths) {
                heard.add("batch " + Arrays.toString(paths));
                // a batch given while the last one finishes waits for it
                if (paths[0].endsWith("c.png")) queue.scanFile("/sdcard/DCIM/d.jpg");
            }
        });
        // the platform scans on its background thread: hold it so both batches are given first
        Looper scanner = BackgroundThread.get().getLooper();
        // While paused, no scan runs, so all four batches, including the empty and null ones, are
        // queued before the first result.
        shadowOf(scanner).pause();
        try {
            queue.scanFiles(new String[]{"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.mp4"});
            queue.scanFile("/sdcard/DCIM/c.png");
            // Neither the empty nor the null batch may produce a callback; the expected list has
            // only three batch lines.
            queue.scanFiles(new String[0]);
            queue.scanFiles(null);
            // idle runs everything queued, including the d.jpg batch added from inside
            // onScanFinished.
            shadowOf(scanner).idle();
        } finally {
            // Unpausing in finally keeps a failed assertion from leaving the shared background
            // looper stopped for later tests.
            shadowOf(scanner).unPause();
        }
        assertEquals(Arrays.asList(
                "/sdcard/DCIM/a.jpg -> content://media/scanned/sdcard/DCIM/a.jpg",
                "/sdcard/DCIM/b.mp4 -> content://media/scanned/sdcard/DCIM/b.mp4",
                "batch [/sdcard/DCIM/a.jpg, /sdcard/DCIM/b.mp4]",
                "/sdcard/DCIM/c.png -> content://media/scanned/sdcard/DCIM/c.png",
                "batch [/sdcard/DCIM/c.png]",
                "/sdcard/DCIM/d.jpg -> content://media/scanned/sdcard/DCIM/d.jpg",
                "batch [/sdcard/DCIM/d.jpg]"), heard);
        // After the last batch finishes, the queue has dropped its scanner connection.
        assertFalse(queue.isConnected());
    }
}
