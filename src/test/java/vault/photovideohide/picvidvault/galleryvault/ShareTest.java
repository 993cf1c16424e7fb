/*
 * Robolectric tests for ShareIntent, the screen that receives media shared by other apps. Each
 * test writes plain files to external storage, sends them as file, content or document Uris, and
 * checks the Gallery Vault folders afterwards. A single item is imported while the screen opens.
 * Several items go through an AsyncTask whose work the test queues in background and runs itself,
 * so the progress view can be checked before and after. Success or failure is read from the
 * MaterialDialog title, and closing it is expected to finish the screen. The content provider Rows
 * turns a content Uri into a file path for the import.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.util.Base64;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vault.photovideohide.picvidvault.galleryvault.crypto.VaultFiles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Images and videos shared from another app land in the vault. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's external storage root; the shared media files and the vault folder are both
     * created under it.
     */
    private final File ext = Environment.getExternalStorageDirectory();
    private final File vault = new File(ext, "Gallery Vault");
    /**
     * AsyncTask work is collected here in place of being run, so a test chooses when the
     * background import happens.
     */
    private final List<Runnable> background = new ArrayList<>();

    /** Any content Uri's row: _data is its path, then "/" and the selection's value. */
    public static class Rows extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[]{"_data"});
            rows.addRow(new Object[]{uri.getPath() + (args == null ? "" : "/" + args[0])});
            return rows;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** A fresh process: no BaseActivity has set the folders; the background task waits for run(). */
    private ShareIntent share(String action, String type, Uri... uris) {
        // The static folders are cleared so ShareIntent cannot rely on values an earlier screen in
        // the same JVM set.
        BaseActivity.imagesDir = BaseActivity.videoDir = BaseActivity.thumbDir = null;
        Robolectric.setupContentProvider(Rows.class, "share.test");
        // The executor only stores each task in background, so nothing runs until runBackground.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        Intent intent = new Intent(action).setType(type);
        // A single Uri is sent as one EXTRA_STREAM Parcelable, and several as an ArrayList,
        // matching ACTION_SEND and ACTION_SEND_MULTIPLE.
        if (uris.length == 1) intent.putExtra(Intent.EXTRA_STREAM, uris[0]);
        else intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Arrays.asList(uris)));
        return Screens.open(ShareIntent.class, intent);
    }

    private void runBackground(ShareIntent share) {
        // Before the queued work runs, the progress view must be showing and no result dialog may
        // be up yet.
        assertEquals(View.VISIBLE, share.findViewById(R.id.progress).getVisibility());
        assertNull(Screens.dialog());
        // The tasks run on the test thread; idling the main looper afterwards delivers the results
        // the task posts back to the screen.
        for (Runnable task : background) task.run();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, share.findViewById(R.id.progress).getVisibility());
    }

    private File media(String name, String content) throws Exception {
        // The path is relative to external storage, and missing parent folders are created so
        // names like DCIM/a.jpg work.
        File file = new File(ext, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes());
        return file;
    }

    private File[] vaultFiles(String folder, String ext) {
        // The ext parameter here is a file-name suffix and hides the ext field. A missing folder
        // makes listFiles return null, which becomes an empty array.
        File[] files = new File(vault, folder).listFiles((dir, name) -> name.endsWith(ext));
        if (files == null) return new File[0];
        // Sorting gives the asserts a stable order to index into.
        Arrays.sort(files);
        return files;
    }

    private String image(File bin) throws Exception {
        // A stored image is the Base64 of the original bytes, so decoding it gives the shared
        // file's content back.
        return new String(Base64.decode(Files.readAllBytes(bin.toPath()), Base64.DEFAULT));
    }

    private String video(File mp4) throws Exception {
        File out = new File(app.getCacheDir(), "out.mp4");
        // The stored video is exported through VaultFiles into the cache, and the plain result is
        // read as text.
        new VaultFiles(app).exportVideo(mp4.getPath(), out.getPath());
        return new String(Files.readAllBytes(out.toPath()));
    }

    private void assertDone(ShareIntent share, String title) {
        assertEquals(title, Screens.dialog().getTitleView().getText().toString());
        Screens.press(DialogAction.POSITIVE);
        assertTrue(share.isFinishing());
    }

    @Test
    public void singleImageMovesIntoTheVault() throws Exception {
        File photo = media("DCIM/a.jpg", "photo a");
        // The content Uri's path is the photo's absolute path, which Rows hands back unchanged as
        // _data.
        ShareIntent share = share(Intent.ACTION_SEND, "image/jpeg", Uri.parse("content://share.test" + photo));
        // No runBackground call: a single shared item is expected to be in the vault as soon as
        // the screen has opened.
        File[] bins = vaultFiles("Images", ".bin");
        assertEquals(1, bins.length);
        assertEquals("photo a", image(bins[0]));
        assertFalse(photo.exists());
        assertDone(share, "1 Media files were imported to the Cyber Vault");
    }

    @Test
    public void singleVideoIsEncryptedWithItsThumbnail() throws Exception {
        File clip = media("Movies/v.mp4", "video v");
        // The metadata and frame are registered under the clip's path so MediaMetadataRetriever
        // can produce a 64 by 48 thumbnail of it.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 500000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        ShareIntent share = share(Intent.ACTION_SEND, "video/mp4", Uri.fromFile(clip));
        File[] mp4s = vaultFiles("Videos", ".mp4");
        assertEquals(1, mp4s.length);
        assertEquals("video v", video(mp4s[0]));
        assertFalse(clip.exists());
        // The thumbnail has the video's name with .bin in place of .mp4, under Videos/Thumbnails,
        // and holds a Base64-encoded bitmap whose width is checked.
        File thumb = new File(vault, "Videos/Thumbnails/" + mp4s[0].getName().replace(".mp4", ".bin"));
        byte[] png = Base64.decode(Files.readAllBytes(thumb.toPath()), Base64.DEFAULT);
        assertEquals(64, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        assertDone(share, "1 Media files were imported to the Cyber Vault");
    }

    @Test
    public void severalImagesImportInTheBackground() throws Exception {
        File a = media("DCIM/a.jpg", "photo a"), b = media("DCIM/b.jpg", "photo b");
        // One file Uri and one content Uri are mixed to show both kinds resolve within the same
        // batch.
        ShareIntent share = share(Intent.ACTION_SEND_MULTIPLE, "image/*",
                Uri.fromFile(a), Uri.parse("content://share.test" + b));
        runBackground(share);
        File[] bins = vaultFiles("Images", ".bin");
        assertEquals(2, bins.length);
        assertEquals("photo a", image(bins[0]));
        assertEquals("photo b", image(bins[1]));
        assertFalse(a.exists() || b.exists());
        assertDone(share, "2 Media files were imported to the Cyber Vault");
    }

    @Test
    public void severalVideosImportInTheBackground() throws Exception {
        File a = media("Movies/a.mp4", "video a"), b = media("Movies/b.mp4", "video b");
        ShareIntent share = share(Intent.ACTION_SEND_MULTIPLE, "video/*", Uri.fromFile(a), Uri.fromFile(b));
        runBackground(share);
        File[] mp4s = vaultFiles("Videos", ".mp4");
        assertEquals(2, mp4s.length);
        assertEquals("video a", video(mp4s[0]));
        assertEquals("video b", video(mp4s[1]));
        assertFalse(a.exists() || b.exists());
        assertDone(share, "2 Media files were imported to the Cyber Vault");
    }

    @Test
    public void unresolvedItemsGetTheErrorDialog() throws Exception {
        // No provider is registered for the authority nobody, so the item cannot be resolved to a
        // path and nothing is stored.
        ShareIntent share = share(Intent.ACTION_SEND, "image/png", Uri.parse("content://nobody/1"));
        assertDone(share, " Oops, Some error occurred !");
        assertEquals(0, vaultFiles("Images", ".bin").length);

        File photo = media("DCIM/a.jpg", "photo a");
        // The resolvable photo is still imported, yet one failed item is enough to show the error
        // dialog.
        share = share(Intent.ACTION_SEND_MULTIPLE, "image/*", Uri.parse("content://nobody/1"), Uri.fromFile(photo));
        runBackground(share);
        assertEquals("photo a", image(vaultFiles("Images", ".bin")[0]));
        assertEquals(1, vaultFiles("Images", ".bin").length);
        assertDone(share, " Oops, Some error occurred !");

        File a = media("Movies/a.mp4", "video a");
        // A file in the app's own files folder is refused and left where it is, while the other
        // video is still imported.
        File own = new File(app.getFilesDir(), "own.mp4");
        Files.write(own.toPath(), "own".getBytes());
        share = share(Intent.ACTION_SEND_MULTIPLE, "video/mp4", Uri.fromFile(own), Uri.fromFile(a));
        runBackground(share);
        assertEquals("video a", video(vaultFiles("Videos", ".mp4")[0]));
        assertTrue(own.exists());
        assertDone(share, " Oops, Some error occurred !");
    }

    @Test
    public void imagesThatCannotBeStoredStayWithTheErrorDialog() throws Exception {
        File a = media("DCIM/a.jpg", "photo a"), b = media("DCIM/b.jpg", "photo b");
        // A plain file takes the path of the Images folder, so the vault folder cannot be created
        // and both imports fail, leaving the originals where they were.
        media(vault.getName() + "/Images", ""); // a file stands where the vault folder would be made
        assertDone(share(Intent.ACTION_SEND, "image/jpeg", Uri.fromFile(a)), " Oops, Some error occurred !");
        ShareIntent share = share(Intent.ACTION_SEND_MULTIPLE, "image/*", Uri.fromFile(a), Uri.fromFile(b));
        runBackground(share);
        assertDone(share, " Oops, Some error occurred !");
        assertTrue(a.exists() && b.exists());
    }

    private static Uri doc(String authority, String id) {
        // The ResolveInfo registers a provider for PROVIDER_INTERFACE under this authority, so the
        // platform's document-Uri check, which looks providers up by that interface, accepts Uris
        // built for it.
        ResolveInfo info = new ResolveInfo();
        info.providerInfo = new ProviderInfo();
        info.providerInfo.authority = authority;
        info.providerInfo.packageName = authority;
        info.providerInfo.name = authority + ".Provider";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), info);
        return DocumentsContract.buildDocumentUri(authority, id);
    }

    @Test
    public void pathsComeFromFileContentAndDocumentUris() throws Exception {
        Robolectric.setupContentProvider(Rows.class, "share.test");
        // Rows is also registered under media and downloads, so the lookups that document Uris
        // resolve to can return a path.
        Robolectric.setupContentProvider(Rows.class, "media");
        Robolectric.setupContentProvider(Rows.class, "downloads");
        assertEquals("/x/a.jpg", ShareIntent.getPathFromUri(app, Uri.parse("file:///x/a.jpg")));
        assertEquals("/x/a.jpg", ShareIntent.getPathFromUri(app, Uri.parse("content://share.test/x/a.jpg")));
        // A primary: document id is resolved against the external storage root: primary:DCIM/a.jpg
        // gives ext + "/DCIM/a.jpg".
        assertEquals(ext + "/DCIM/a.jpg", ShareIntent.getPathFromUri(app, doc("com.android.externalstorage.documents", "primary:DCIM/a.jpg")));
        assertEquals("/public_downloads/5", ShareIntent.getPathFromUri(app, doc("com.android.providers.downloads.documents", "5")));
        // A download id that is not a plain number, such as msf:5, gives null.
        assertNull(ShareIntent.getPathFromUri(app, doc("com.android.providers.downloads.documents", "msf:5")));
        // image:42 and video:7 are looked up through the media provider's images and video tables
        // by id, and the returned _data then shows which table and id were used.
        assertEquals("/external/images/media/42", ShareIntent.getPathFromUri(app, doc("com.android.providers.media.documents", "image:42")));
        assertEquals("/external/video/media/7", ShareIntent.getPathFromUri(app, doc("com.android.providers.media.documents", "video:7")));
        assertNull(ShareIntent.getPathFromUri(app, Uri.parse("http://x/a.jpg")));
        assertNull(ShareIntent.getPathFromUri(app, Uri.parse("content://nobody/1")));

        String data = app.getApplicationInfo().dataDir;
        // Paths inside the app's own data folder give null, including one that only reaches it
        // through "..".
        assertNull(ShareIntent.getPathFromUri(app, Uri.fromFile(new File(data, "files/a.jpg"))));
        assertNull(ShareIntent.getPathFromUri(app, Uri.parse("content://share.test" + data + "/cache/../files/a.jpg")));
        // A sibling folder whose name merely starts with the data folder's name is accepted, so
        // the check does not just compare string prefixes.
        assertEquals(data + "2/a.jpg", ShareIntent.getPathFromUri(app, Uri.parse("file://" + data + "2/a.jpg")));
    }
}
