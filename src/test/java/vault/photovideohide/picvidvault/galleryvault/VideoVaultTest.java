/*
 * Robolectric tests drive the video vault screen, VideoShowCase, and the videoplayer screen over
 * one storage layout: picked clips are encrypted into the video folder at their own length, each
 * with a Base64 .bin thumbnail beside it, then played back decrypted, exported to DCIM and
 * deleted. Each test calls settle after opening the screen or confirming a dialog, because the
 * screen's background loader fills the grid and the static previewData that the asserts read. The
 * last test checks the cipher on its own through VaultFiles and VaultDataSourceFactory, including
 * reads that start partway into a vault file.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.blankj.utilcode.util.ImageUtils;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import vault.photovideohide.picvidvault.galleryvault.crypto.VaultDataSourceFactory;
import vault.photovideohide.picvidvault.galleryvault.crypto.VaultFiles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The video vault (VideoShowCase) and the player. */
@RunWith(RobolectricTestRunner.class)
public class VideoVaultTest {
    /**
     * The folders are built from the same string resources the app uses, so the expected paths
     * follow those strings if they change.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final File root = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
    private final File videos = new File(root, app.getString(R.string.video));
    private final File thumbs = new File(videos, app.getString(R.string.thumb));
    /** Where "move to gallery" exports. */
    private final File gallery = new File(Environment.getExternalStorageDirectory(), "DCIM/" + app.getString(R.string.app_name));

    /** Each test is a new process: the grid's static list from an earlier test's screen goes. */
    @Before
    public void freshProcess() {
        VideoShowCase.previewData = new ArrayList<>();
    }

    @Test
    public void importedVideoPlaysDecryptedAndMovesBackToTheGallery() throws Exception {
        VideoShowCase show = Screens.open(VideoShowCase.class);
        settle(show);
        // An empty vault shows the noPhotosFound view, and the test later clicks that same view to
        // start an import.
        assertEquals(View.VISIBLE, show.noPhotosFound.getVisibility());

        File[] clips = new File[2];
        byte[] original = null, thumbBytes = null;
        ArrayList<AlbumFile> picked = new ArrayList<>();
        // Clips of 40,003 and 40,004 bytes with thumbnails of 300 and 301 bytes; every size seeds
        // its own Random, so all four contents differ. After the loop, original and thumbBytes
        // hold the second clip's data, which is why the checks below use vault[1].
        for (int i = 0; i < 2; i++) {
            clips[i] = write(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/clip" + i + ".mp4"), 40_003 + i);
            File thumb = write(new File(Environment.getExternalStorageDirectory(), "thumb" + i + ".png"), 300 + i);
            original = Files.readAllBytes(clips[i].toPath());
            thumbBytes = Files.readAllBytes(thumb.toPath());
            picked.add(new AlbumFile());
            picked.get(i).setPath(clips[i].getPath());
            picked.get(i).setThumbPath(thumb.getPath());
        }
        show.noPhotosFound.performClick();
        assertNotNull(Screens.startedFor(show, AlbumActivity.class));
        // The picked list goes through the album screen's static result callback, as if the user
        // had chosen both clips there.
        AlbumActivity.sResult.onAction(picked);
        settle(show);

        // the second video: its vault file, thumbnail, playback and export
        assertFalse(clips[0].exists() || clips[1].exists());
        // Only .mp4 names are listed, which leaves out the thumb folder inside videos; the test
        // relies on sorted vault names following import order, so vault[1] is the second clip.
        File[] vault = videos.listFiles((d, n) -> n.endsWith(".mp4"));
        Arrays.sort(vault);
        assertEquals(2, vault.length);
        byte[] stored = Files.readAllBytes(vault[1].toPath());
        // The encrypted file keeps the clip's exact length but none of its bytes in order, which
        // the offset reads in the last test depend on.
        assertEquals(original.length, stored.length);
        assertFalse(Arrays.equals(original, stored));
        File bin = new File(thumbs, vault[1].getName().replace(".mp4", ".bin"));
        // The thumbnail is kept as Base64 text of the picked thumbnail's bytes, under the vault
        // file's name with .bin in place of .mp4.
        assertArrayEquals(thumbBytes, Base64.decode(Files.readAllBytes(bin.toPath()), Base64.DEFAULT));
        assertEquals(View.GONE, show.noPhotosFound.getVisibility());

        show.image_recycler.getChildAt(1).performClick();
        // The click only records an intent; the player screen is built from that intent and taken
        // through setup by hand.
        ActivityController<videoplayer> playing = Robolectric.buildActivity(videoplayer.class, Screens.startedFor(show, videoplayer.class)).setup();
        SimpleExoPlayer exo = videoplayer.playerView.getPlayer();
        // A byte count equal to the clip's length and a matching SHA-256 show that the player was
        // fed the decrypted clip, not the stored bytes.
        assertEquals(original.length, exo.getBytesRead());
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(original), exo.getDigest());
        // a rotation releases the player, and the new screen plays the same video
        playing.recreate();
        assertTrue(exo.isReleased());
        // playerView is static, so after the rotation the same field yields the new screen's
        // player, whose digest must equal the old one's.
        assertArrayEquals(exo.getDigest(), videoplayer.playerView.getPlayer().getDigest());
        // the strip under the player plays the first video
        ShadowLooper.idleMainLooper();
        videoplayer player = playing.get();
        player.video_recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_horizontal).performClick();
        exo = videoplayer.playerView.getPlayer();
        // 40,003 is the first clip's size, so position 0 of the strip is the first video.
        assertEquals(40_003, exo.getBytesRead());
        player.onBackPressed();
        assertTrue(exo.isReleased());
        assertTrue(player.isFinishing());

        // A long click selects the cell and brings up the contextual bar in place of cab_stub; its
        // moveToGallery item is fired directly and the confirm dialog is then accepted.
        show.image_recycler.getChildAt(1).performLongClick();
        ((Toolbar) show.findViewById(R.id.cab_stub)).getMenu().performIdentifierAction(R.id.moveToGallery, 0);
        Screens.press(DialogAction.POSITIVE);
        settle(show);
        File[] exported = gallery.listFiles();
        assertEquals(1, exported.length);
        assertArrayEquals(original, Files.readAllBytes(exported[0].toPath()));
        // The move deletes both the vault file and its .bin, while the other video stays and the
        // grid drops to one entry.
        assertFalse(vault[1].exists() || bin.exists());
        assertTrue(vault[0].exists());
        assertEquals(1, VideoShowCase.previewData.size());
    }

    @Test
    public void thumbnailsPairByNameMissingOnesGetThePlaceholderAndDeleteTakesBoth() throws Exception {
        // The vault is filled by hand: 1.mp4 has no thumbnail, 2.mp4 has a Base64 thumbnail of
        // three bytes.
        File one = write(new File(videos, "1.mp4"), 100);
        File two = write(new File(videos, "2.mp4"), 200);
        byte[] thumbTwo = {7, 7, 7};
        File binTwo = write(new File(thumbs, "2.bin"), Base64.encode(thumbTwo, Base64.DEFAULT));
        File binOne = new File(thumbs, "1.bin");
        // The expected placeholder is the nopreview drawable compressed to PNG.
        byte[] placeholder = ImageUtils.drawable2Bytes(ContextCompat.getDrawable(app, R.drawable.nopreview), Bitmap.CompressFormat.PNG);

        // The screen is opened twice. The first load must write the placeholder into 1.bin, and
        // the second load must read the same bytes back, so every check holds on both passes;
        // entry 0 is 1.mp4, so previewData follows name order.
        for (int load = 0; load < 2; load++) {
            VideoShowCase show = Screens.open(VideoShowCase.class);
            settle(show);
            assertEquals(2, VideoShowCase.previewData.size());
            assertArrayEquals(placeholder, VideoShowCase.previewData.get(0));
            assertArrayEquals(thumbTwo, VideoShowCase.previewData.get(1));
            assertArrayEquals(placeholder, Base64.decode(Files.readAllBytes(binOne.toPath()), Base64.DEFAULT));
            if (load == 1) {
                // Only on the second pass is the first video deleted, which must remove 1.bin
                // along with it.
                show.image_recycler.getChildAt(0).performLongClick();
                ((Toolbar) show.findViewById(R.id.cab_stub)).getMenu().performIdentifierAction(R.id.delete, 0);
                Screens.press(DialogAction.POSITIVE);
                settle(show);
            }
        }
        assertFalse(one.exists());
        assertFalse(binOne.exists());
        assertTrue(two.exists() && binTwo.exists());
        assertEquals(1, VideoShowCase.previewData.size());
    }

    /** The app's classes instrumented, so their clock is the host's, which stands still in one task. */
    @Test
    @Config(instrumentedPackages = "vault.photovideohide.picvidvault.galleryvault")
    public void twoVideosMovedAtOnceKeepTheirOwnFiles() throws Exception {
        ArrayList<String> originals = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Clips of 500 and 501 bytes go into the vault as 0.mp4 and 1.mp4, with no thumbnail
            // files.
            File clip = write(new File(app.getCacheDir(), "c" + i + ".mp4"), 500 + i);
            // Contents are compared as Arrays.toString text because byte arrays compare by
            // identity, which containsAll would use.
            originals.add(Arrays.toString(Files.readAllBytes(clip.toPath())));
            new VaultFiles(app).moveToVault(clip, new File(videos, i + ".mp4"));
        }
        VideoShowCase show = Screens.open(VideoShowCase.class);
        settle(show);
        // The long click opens the bar with the first video selected, and the plain click that
        // follows adds the second, so one move exports both.
        show.image_recycler.getChildAt(0).performLongClick();
        show.image_recycler.getChildAt(1).performClick();
        ((Toolbar) show.findViewById(R.id.cab_stub)).getMenu().performIdentifierAction(R.id.moveToGallery, 0);
        Screens.press(DialogAction.POSITIVE);
        settle(show);
        ArrayList<String> exported = new ArrayList<>();
        for (File file : gallery.listFiles()) {
            exported.add(Arrays.toString(Files.readAllBytes(file.toPath())));
        }
        assertEquals(2, exported.size());
        // Both originals must turn up among exactly two exported files, so two exports made at the
        // same moment may not overwrite each other.
        assertTrue(exported.containsAll(originals));
    }

    @Test
    public void aVideoThatCannotBeExportedStaysInTheVault() throws Exception {
        File vaultFile = new File(videos, "1.mp4");
        // moveToVault writes no thumbnail, so the 1.bin checked at the end comes from the screen's
        // load, as in the placeholder test.
        new VaultFiles(app).moveToVault(write(new File(app.getCacheDir(), "c.mp4"), 500), vaultFile);
        write(gallery, new byte[0]); // a file stands where the export folder would be made
        VideoShowCase show = Screens.open(VideoShowCase.class);
        settle(show);
        show.image_recycler.getChildAt(0).performLongClick();
        ((Toolbar) show.findViewById(R.id.cab_stub)).getMenu().performIdentifierAction(R.id.moveToGallery, 0);
        Screens.press(DialogAction.POSITIVE);
        settle(show);
        // With the export folder blocked, the move has to leave both the vault file and its
        // thumbnail in place and keep the grid entry.
        assertTrue(vaultFile.exists() && new File(thumbs, "1.bin").exists());
        assertEquals(1, VideoShowCase.previewData.size());
    }

    @Test
    public void encryptionRoundTripsWithTheStoredKeyAndDecryptsFromAnyPosition() throws Exception {
        File clip = write(new File(app.getCacheDir(), "clip.mp4"), 70_001);
        byte[] original = Files.readAllBytes(clip.toPath());
        File vaultFile = new File(videos, "v.mp4");
        // Moving the clip into the vault encrypts it and removes the source file.
        new VaultFiles(app).moveToVault(clip, vaultFile);
        assertFalse(clip.exists());
        assertFalse(Arrays.equals(original, Files.readAllBytes(vaultFile.toPath())));

        // A second VaultFiles must decrypt with the key the first one stored; export alone leaves
        // the vault file in place.
        VaultFiles later = new VaultFiles(app);
        File out = new File(app.getCacheDir(), "out.mp4");
        later.exportVideo(vaultFile.getPath(), out.getPath());
        assertArrayEquals(original, Files.readAllBytes(out.toPath()));
        assertTrue(vaultFile.exists());

        // The data source takes the cipher, key and IV from VaultFiles' static fields, which the
        // instances above have filled.
        DataSource source = new VaultDataSourceFactory(VaultFiles.cipher, VaultFiles.keySpec, VaultFiles.ivSpec, null).createDataSource();
        // 16 × 0x10FF + 5 = 69,621, which is byte 5 of 16-byte block 4,351; of 70,001 bytes, 380
        // remain, and open must return that count.
        int from = 16 * 0x10FF + 5; // a block index whose low byte carries into the iv
        assertEquals(original.length - from, source.open(new DataSpec(Uri.fromFile(vaultFile), from)));
        byte[] tail = new byte[original.length - from];
        int n = 0;
        // Reads repeat until the 380 bytes are filled or the source signals the end with -1, since
        // one read may return fewer bytes than asked for.
        for (int r; n < tail.length && (r = source.read(tail, n, tail.length - n)) != -1; n += r) {
        }
        source.close();
        assertArrayEquals(Arrays.copyOfRange(original, from, original.length), tail);
    }

    private static void settle(VideoShowCase show) throws Exception {
        // Waits up to 10 seconds for the screen's loader (a TimeoutException fails the test), then
        // runs the main-thread work it posted so the grid shows the result.
        show.mediaLoader.get(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static File write(File file, int size) throws Exception {
        byte[] bytes = new byte[size];
        // Seeding with the size makes the content repeatable for a given size and different
        // between sizes.
        new Random(size).nextBytes(bytes);
        return write(file, bytes);
    }

    private static File write(File file, byte[] bytes) throws Exception {
        // Creates the parent folders; at 188 this places a plain file at the gallery path, where
        // the export folder would go.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }
}

