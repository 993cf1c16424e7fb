/*
 * Tests ShowCase, the photo vault. It loads Base64-text .bin files from a vault folder on external
 * storage in a background task and shows them in a grid. A tap opens a viewer; a long press starts
 * a selection whose count appears in a contextual bar. After a confirm dialog, a selection is
 * moved to a DCIM folder as decoded .jpg files or deleted. Helpers build the vault and DCIM paths,
 * write tiny JPEGs, run the load with open, and drive items and bar entries. The import tests
 * answer the Album picker by calling its static result action directly.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import vault.photovideohide.picvidvault.galleryvault.TGallery.GalleryPickerBuilder;
import vault.photovideohide.picvidvault.galleryvault.adapter.AutoFitGridLayoutManager;
import vault.photovideohide.picvidvault.galleryvault.adapter.SelectablePhotoAdapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo vault (ShowCase), its viewer, selection bar, move, delete and import. */
@RunWith(RobolectricTestRunner.class)
public class PhotoVaultTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    /**
     * The vault folder is the app name and images string under the external storage root; dcim is
     * the same path under DCIM.
     */
    private final File vault = folder("");
    private final File dcim = folder(Environment.DIRECTORY_DCIM + "/");
    /**
     * Three solid-colour 4x4 JPEGs, so each moved or imported file can be matched to its source by
     * its bytes.
     */
    private final byte[] red = photo(Color.RED), blue = photo(Color.BLUE), green = photo(Color.GREEN);

    private File folder(String under) {
        return new File(Environment.getExternalStorageDirectory(),
                under + app.getString(R.string.app_name) + "/" + app.getString(R.string.images));
    }

    private static byte[] photo(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private File store(String name, byte[] content) throws Exception {
        vault.mkdirs();
        return Files.write(new File(vault, name).toPath(), content).toFile();
    }

    private File storePhoto(String name, byte[] photo) throws Exception {
        // The vault keeps a photo as the Base64 text of its bytes, and the moved .jpg holds the
        // bytes decoded back.
        return store(name, Base64.encode(photo, Base64.DEFAULT));
    }

    /** Starts ShowCase, runs its load task to the end and lays the grid out. */
    private static ActivityController<ShowCase> open() {
        // The AsyncTask executor is swapped for a paused one, so the load runs only at runAll,
        // after setup. settle then delivers its result to the main thread.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<ShowCase> controller = Robolectric.buildActivity(ShowCase.class).setup();
        background.runAll();
        settle();
        return controller;
    }

    private static void settle() {
        // Idling the main looper for a second lets delayed posts and item animations finish before
        // anything is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View item(ShowCase showCase, int position) {
        settle();
        // The grid has laid out its items only after settling; a position not laid out has no view
        // holder, and this line would throw.
        return showCase.image_recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Toolbar bar(ShowCase showCase) {
        return showCase.findViewById(R.id.cab_stub);
    }

    /** Chooses a bar item and confirms (or cancels) its dialog. */
    private static void cab(ShowCase showCase, int id, DialogAction answer) {
        // The bar's menu item opens a confirm dialog, Screens.press answers it, and the grid
        // settles before counting.
        bar(showCase).getMenu().performIdentifierAction(id, 0);
        Screens.press(answer);
        settle();
    }

    private static int count(ShowCase showCase) {
        return showCase.image_recycler.getAdapter().getItemCount();
    }

    /** A photo in the gallery, handed to the picker's result as the user's choice. */
    private static File pickInTheGallery(byte[] photo) throws Exception {
        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/pick.jpg");
        picked.getParentFile().mkdirs();
        Files.write(picked.toPath(), photo);
        AlbumFile file = new AlbumFile();
        file.setPath(picked.getPath());
        // sResult is the static action the vault handed the picker. Calling it with one AlbumFile
        // acts as the user's choice without the picker's screens.
        AlbumActivity.sResult.onAction(new ArrayList<>(Arrays.asList(file)));
        return picked;
    }

    private static byte[] read(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void loadsTapsSelectsMovesAndDeletesPhotos() throws Exception {
        File a = storePhoto("a.bin", red), b = storePhoto("b.bin", blue), c = storePhoto("c.bin", green);
        ShowCase showCase = open().get();
        assertEquals(3, count(showCase));
        assertEquals(View.GONE, showCase.loadingView.getVisibility());
        assertEquals(View.GONE, showCase.noPhotosFound.getVisibility());

        // With no selection, a tap opens the viewer dialog at the tapped position.
        item(showCase, 1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, GalleryPickerBuilder.getLast().getCurrentPosition());
        ShadowDialog.getLatestDialog().dismiss();

        // A long press starts the selection with item 0. A tap while selecting adds item 1, giving
        // the count of 2 in the title.
        item(showCase, 0).performLongClick();
        item(showCase, 1).performClick();
        assertEquals("2 selected", bar(showCase).getTitle().toString());
        cab(showCase, R.id.moveToGallery, DialogAction.POSITIVE);
        File[] moved = dcim.listFiles();
        assertEquals(2, moved.length);
        ArrayList<String> contents = new ArrayList<>();
        for (File jpg : moved) {
            assertTrue(jpg.getName().endsWith(".jpg"));
            contents.add(Arrays.toString(read(jpg)));
        }
        // The moved files hold the decoded red and blue JPEG bytes, and their .bin sources are
        // gone from the vault.
        assertTrue(contents.contains(Arrays.toString(red)) && contents.contains(Arrays.toString(blue)));
        assertFalse(a.exists() || b.exists());
        assertEquals(1, count(showCase));
        assertEquals(View.GONE, bar(showCase).getVisibility());

        item(showCase, 0).performLongClick();
        cab(showCase, R.id.delete, DialogAction.POSITIVE);
        assertFalse(c.exists());
        assertEquals(0, count(showCase));
        // Delete removes c's file and empties the grid without touching the two photos already
        // moved out.
        assertEquals(2, dcim.listFiles().length);
    }

    @Test
    public void importStoresThePickedPhotoAndDoesNotLock() throws Exception {
        com.blankj.utilcode.util.Utils.init(app);
        ActivityController<ShowCase> controller = open();
        ShowCase showCase = controller.get();
        assertEquals(View.VISIBLE, showCase.noPhotosFound.getVisibility());
        Screens.started(showCase);
        showCase.noPhotosFound.performClick();

        // the host brings the picker in front of the vault
        controller.pause();
        Robolectric.buildActivity(AlbumActivity.class, Screens.startedFor(showCase, AlbumActivity.class)).setup();
        // The vault stops while the picker is in front, and it must not finish; leaving for the
        // picker is not leaving the app.
        controller.windowFocusChanged(false).stop();
        assertFalse(showCase.isFinishing());

        // the picker's part: its result goes to the Action the vault handed it
        File picked = pickInTheGallery(green);
        // The vault comes back after the choice is made, and the grid settles before the folder
        // and the count are checked.
        controller.start().resume();
        settle();

        File[] stored = vault.listFiles();
        assertEquals(1, stored.length);
        assertTrue(stored[0].getName().endsWith(".bin"));
        // The stored .bin decodes to the green JPEG, and the picked file is gone from the gallery,
        // so the photo was moved, not copied.
        assertArrayEquals(green, Base64.decode(read(stored[0]), Base64.DEFAULT));
        assertFalse(picked.exists());
        assertEquals(1, count(showCase));
        assertEquals(View.GONE, showCase.noPhotosFound.getVisibility());

        // The import menu entry starts the picker too, not only the empty-vault prompt.
        shadowOf(showCase).clickMenuItem(R.id.menu_import);
        assertNotNull(Screens.startedFor(showCase, AlbumActivity.class));
    }

    @Test
    public void aPickedPhotoThatCannotBeStoredStaysInTheGallery() throws Exception {
        vault.getParentFile().mkdirs();
        Files.write(vault.toPath(), new byte[0]); // a file stands where the vault folder would be made
        ShowCase showCase = open().get();
        showCase.noPhotosFound.performClick();
        File picked = pickInTheGallery(green);
        // The vault folder cannot be created, so storing fails and the gallery copy is kept.
        assertTrue(picked.exists());
    }

    @Test
    public void afterTheStartThePickerDrawsEachPhoto() throws Exception {
        // a new process: no picker opened in an earlier test has configured Album yet
        Field albumConfig = Album.class.getDeclaredField("sAlbumConfig");
        albumConfig.setAccessible(true);
        albumConfig.set(null, null);
        new PrefManager(app).putBoolean2("NEW", false);
        Screens.open(MainActivity.class);
        File shot = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/shot.jpg");
        shot.getParentFile().mkdirs();
        Files.write(shot.toPath(), red);
        ImageView cell = new ImageView(app);
        cell.setLayoutParams(new ViewGroup.LayoutParams(40, 40)); // a laid-out cell's size
        Album.getAlbumConfig().getAlbumLoader().load(cell, shot.getPath());
        // Decoding runs off the main thread, so the test polls up to 100 times at 50 ms, about
        // five seconds, idling the looper each time.
        for (int i = 0; i < 100 && cell.getDrawable() == null; i++) {
            Thread.sleep(50);
            settle();
        }
        int pixel = ((BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(2, 2);
        // The centre pixel is checked with a tolerance because JPEG compression does not keep pure
        // red exactly.
        assertTrue(Color.red(pixel) > 200 && Color.blue(pixel) < 60);
    }

    @Test
    public void onlyReadableBinFilesLoadAndKeepTheirOwnFile() throws Exception {
        // a.bin is not Base64 and c.txt lacks the .bin ending, so only b loads. Deleting position
        // 0 then removes b's file and not the first file in the folder.
        File broken = store("a.bin", "not base64 !".getBytes());
        File b = storePhoto("b.bin", blue);
        File other = storePhoto("c.txt", red);
        ShowCase showCase = open().get();
        assertEquals(1, count(showCase));

        item(showCase, 0).performLongClick();
        cab(showCase, R.id.delete, DialogAction.POSITIVE);
        assertFalse(b.exists());
        assertTrue(broken.exists() && other.exists());
    }

    @Test
    public void anEmptySelectionMovesAndDeletesNothing() throws Exception {
        File a = storePhoto("a.bin", red), b = storePhoto("b.bin", blue);
        ShowCase showCase = open().get();
        item(showCase, 0).performLongClick();
        // Cancelling delete keeps item 0 selected. Tapping it again deselects it, and with nothing
        // selected the bar closes.
        cab(showCase, R.id.delete, DialogAction.NEGATIVE);
        item(showCase, 0).performClick();
        assertEquals(View.GONE, bar(showCase).getVisibility());

        // Move and delete with nothing selected change no file and no count, and write nothing to
        // DCIM.
        cab(showCase, R.id.moveToGallery, DialogAction.POSITIVE);
        cab(showCase, R.id.delete, DialogAction.POSITIVE);
        assertTrue(a.exists() && b.exists());
        assertEquals(2, count(showCase));
        assertEquals(0, dcim.list().length);
    }

    @Test
    public void aPhotoThatCannotBeWrittenOutStaysInTheVault() throws Exception {
        File a = storePhoto("a.bin", red);
        dcim.getParentFile().mkdirs();
        Files.write(dcim.toPath(), new byte[0]); // a file stands where the folder would be made
        ShowCase showCase = open().get();
        item(showCase, 0).performLongClick();
        cab(showCase, R.id.moveToGallery, DialogAction.POSITIVE);
        // When the photo cannot be written out, its .bin stays in the vault and the grid still
        // shows it.
        assertTrue(a.exists());
        assertEquals(1, count(showCase));
    }

    @Test
    public void theSelectionCountReachesTheBarAndClosingItEndsSelection() throws Exception {
        storePhoto("a.bin", red);
        storePhoto("b.bin", blue);
        ShowCase showCase = open().get();
        item(showCase, 0).performLongClick();
        assertEquals("1 selected", bar(showCase).getTitle().toString());
        item(showCase, 1).performClick();
        assertEquals("2 selected", bar(showCase).getTitle().toString());
        // Tapping a selected item again removes it from the selection and lowers the count.
        item(showCase, 1).performClick();
        assertEquals("1 selected", bar(showCase).getTitle().toString());

        // The bar's close button is found by its text; closing clears the adapter's selected
        // positions.
        Screens.find(bar(showCase), "close").performClick();
        assertEquals(View.GONE, bar(showCase).getVisibility());
        assertTrue(showCase.photoAdapter.getSelectedPositions().isEmpty());
        // After the selection ends, a tap opens the viewer again instead of selecting.
        item(showCase, 1).performClick();
        assertEquals(1, GalleryPickerBuilder.getLast().getCurrentPosition());
        assertTrue(showCase.photoAdapter.getSelectedPositions().isEmpty());
    }

    @Test
    public void theGridCountsItsColumnsOnceItHasASize() {
        RecyclerView grid = new RecyclerView(app);
        // Each column is 100 pixels wide. The 0x0 pass comes first and must not fix the count; the
        // 320-wide pass then gives 320 / 100 = 3 columns.
        grid.setLayoutManager(new AutoFitGridLayoutManager(app, 100));
        grid.setAdapter(new SelectablePhotoAdapter(app, new ArrayList<byte[]>(), null));
        for (int[] size : new int[][]{{0, 0}, {320, 480}}) {
            grid.measure(View.MeasureSpec.makeMeasureSpec(size[0], View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(size[1], View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, size[0], size[1]);
        }
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }
}
