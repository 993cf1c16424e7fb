/*
 * Keeps a grid of photos stored as base64-encoded .bin files under imagesDir, and lets the user
 * import, view, move out or delete them. onCreate applies the day or night style, binds the views,
 * builds the banner and the two interstitial objects, starts a BackgroundTask with this activity
 * as its listener, and attaches a SelectablePhotoAdapter over the static photoBytes list.
 * runInBackground refills photoFiles, photoBytes and photoPaths, and onResult then swaps or keeps
 * the adapter and sets the loading and empty views. Imports append to photoBytes and photoFiles
 * and write new .bin files. Move and delete work from selectedFiles and selectedBytes, which the
 * menu handler fills before the confirm dialog opens.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerView;
import com.afollestad.materialdialogs.Theme;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.facebook.ads.h;
import com.facebook.ads.j;
import com.facebook.ads.l;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.g;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

import vault.photovideohide.picvidvault.galleryvault.DayNightSwitch.DayNightSwitcher;
import vault.photovideohide.picvidvault.galleryvault.TGallery.GalleryPickerBuilder;
import vault.photovideohide.picvidvault.galleryvault.TGallery.ThemeColor;
import vault.photovideohide.picvidvault.galleryvault.adapter.AutoFitGridLayoutManager;
import vault.photovideohide.picvidvault.galleryvault.adapter.SelectablePhotoAdapter;
import vault.photovideohide.picvidvault.galleryvault.media.MediaRegistrar;
import vault.photovideohide.picvidvault.galleryvault.loader.BackgroundTask;
import vault.photovideohide.picvidvault.galleryvault.loader.TaskListener;

/**
 * Serves as the TaskListener for the loader, as the PhotoSelectionListener for every
 * SelectablePhotoAdapter it builds, and supplies the three a(...) overrides passed to
 * contextActionBar. Opening a photo, finishing an import, and confirming a move or delete each go
 * through the same three-way branch. If adMobInterstitial.a() is true, the work waits for that
 * listener's c(). Otherwise, if facebookInterstitial.c() is true, it waits for that listener's
 * e(). If neither is true, it runs at once.
 */
@SuppressLint("ResourceType")
public class ShowCase extends BaseActivity implements com.afollestad.a.a.a_2, TaskListener, SelectablePhotoAdapter.PhotoSelectionListener {


    /**
     * Every adapter rebuild in this class calls setAdapter on this view, so it always shows the
     * newest SelectablePhotoAdapter, never one kept elsewhere.
     */
    @BindView(R.id.showcase_recycler)
    DragSelectRecyclerView image_recycler;

    /**
     * Shown when a load or a removal leaves photoBytes empty, and hidden again after an import or
     * a load that finds photos.
     */
    @BindView(R.id.no_photos)
    View noPhotosFound;

    /**
     * Every branch of onResult hides this view, whichever pairing of counts it meets.
     */
    @BindView(R.id.loading_view)
    View loadingView;

    @BindView(R.id.convert)
    Button convert;
    /**
     * photoFiles and photoBytes are parallel: position k in each describes the same photo. They
     * are static, so they outlive any one ShowCase instance in the process and are reachable from
     * other classes. photoPaths is appended only in runInBackground, one absolute path per decoded
     * file.
     */
    public static List<File> photoFiles = new ArrayList<>();
    public static List<String> photoPaths = new ArrayList<>();

    Toolbar toolbar;
    SelectablePhotoAdapter photoAdapter;
    /**
     * Holds raw image bytes, not the base64 text stored on disk. runInBackground replaces the list
     * object, while imports, moves and deletes change it in place.
     */
    public static ArrayList<byte[]> photoBytes = new ArrayList<>();
    /**
     * Set by a long click and cleared only when the selection count drops to zero while
     * contextActionBar is open. While it is true, a tap toggles selection instead of opening the
     * viewer.
     */
    boolean selectionMode = false;
    BackgroundTask loadTask;

    /**
     * Asked for the night-mode flag by onCreate, the menu tint, the import chooser and the
     * selection bar, so all four follow the same theme.
     */
    DayNightSwitcher nightModeHelper;

    private com.afollestad.a.a contextActionBar;

    /**
     * A snapshot filled by a(MenuItem) in a single loop, so index k in both lists refers to the
     * same selected position. It must stay filled until moveSelectedToGallery or
     * deleteSelectedPhotos runs after the dialog, because the selection itself is cleared first.
     */
    ArrayList<byte[]> selectedBytes = new ArrayList<>();
    ArrayList<File> selectedFiles = new ArrayList<>();

    /**
     * Both are created in onCreate, before any tap or import can reach the three-way branch that
     * reads them.
     */
    private g adMobInterstitial;
    private j facebookInterstitial;
    private com.google.android.gms.ads.c_2 adRequest;

    /**
     * Called only from the Facebook banner listener's two-argument a(...), so it puts a second
     * view into the same banner_container. Any exception is swallowed, which leaves the container
     * with whatever had been added before the failure.
     */
    private void loadAdMobBanner() {
        try {
            AdView adView = new AdView(this);
            adView.setAdSize(d_2.g);
            adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            LinearLayout layout = findViewById(R.id.banner_container);
            layout.addView(adView);
            adRequest = new com.google.android.gms.ads.c_2.a().a();
            adView.a(adRequest);
        } catch (Exception e) {

        }
    }

    @Override
    public void runInBackground() {
        // Only names ending in .bin are taken, so other files in imagesDir are ignored. The result
        // replaces photoFiles as a new list object.
        photoFiles = FileUtils.listFilesInDirWithFilter(imagesDir, new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().endsWith(".bin");
            }
        });
        // A new list starts empty here, so photo k in photoBytes lines up with photoFiles.get(k)
        // as long as each failure also removes from photoFiles.
        photoBytes = new ArrayList<>();

        // Timing covers only the read-and-decode loop, not the directory listing above.
        long start = System.nanoTime();
        for (int i = 0; i < photoFiles.size(); i++) {
            try {
                // Each .bin file holds base64 text written by an import. Decoding turns it back
                // into the raw bytes the adapter and viewer use. A read or decode that throws
                // sends the file to the catch below.
                photoBytes.add(EncodeUtils.base64Decode(FileIOUtils.readFile2BytesByStream(photoFiles.get(i))));
                photoPaths.add(photoFiles.get(i).getAbsolutePath());
                // Called once per decoded file, so the grid can update while loading goes on. See
                // refreshPhotoItem for which thread does the update.
                refreshPhotoItem(i);
            } catch (Exception e) {
                Log.e("WTF", e + "");
                // The skipped file leaves photoFiles too, so both lists keep sharing indexes.
                photoFiles.remove(i--);
            }
        }
        long end = System.nanoTime();

        // Integer division by 1,000,000 turns nanoseconds into whole milliseconds, dropping the
        // remainder. For example, 2,750,000 ns logs 2.
        long elapsedTimeInMillis = (end - start) / (1000 * 1000);

        Log.e("__", "Elapsed time in milliseconds: " + elapsedTimeInMillis);
    }

    @Override
    public void onProgress(int progress) {

    }

    /**
     * The four branches cover every pairing of photoAdapter.getItemCount() with photoBytes.size(), zero or
     * not. Any adapter swap is posted to the main looper. runInBackground reassigned photoBytes,
     * so the adapter built in onCreate still refers to the earlier list object.
     */
    @Override
    public void onResult(String result) {

        // Example: the adapter from onCreate reports 0 items and the load found 5 photos. The
        // first branch posts a new adapter over the reloaded list and hides only the loading view.
        if (photoAdapter.getItemCount() != photoBytes.size() && photoBytes.size() != 0) {
            Handler handler1 = new Handler(Looper.getMainLooper());
            handler1.post(new Runnable() {
                @Override
                public void run() {
                    //Update UI elements
                    photoAdapter = new SelectablePhotoAdapter(ShowCase.this, photoBytes, ShowCase.this);
                    image_recycler.setAdapter(photoAdapter);
                }
            });
            loadingView.setVisibility(View.GONE);
        } else if (photoAdapter.getItemCount() == photoBytes.size() && photoBytes.size() == 0) {
            loadingView.setVisibility(View.GONE);
            noPhotosFound.setVisibility(View.VISIBLE);
        } else if (photoAdapter.getItemCount() != photoBytes.size() && photoBytes.size() == 0) {
            Handler handler1 = new Handler(Looper.getMainLooper());
            handler1.post(new Runnable() {
                @Override
                public void run() {
                    //Update UI elements
                    photoAdapter = new SelectablePhotoAdapter(ShowCase.this, photoBytes, ShowCase.this);
                    image_recycler.setAdapter(photoAdapter);
                }
            });
            loadingView.setVisibility(View.GONE);
            noPhotosFound.setVisibility(View.VISIBLE);
        } else if (photoAdapter.getItemCount() == photoBytes.size() && photoBytes.size() != 0) {
            loadingView.setVisibility(View.GONE);
            noPhotosFound.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean a(com.afollestad.a.a cab, Menu menu) {
        // The support action bar stays hidden while contextActionBar is shown. The single-argument
        // a(cab) below shows it again.
        getSupportActionBar().hide();
        return true;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public boolean a(MenuItem item) {
        // Collect only the current selection
        selectedFiles.clear();
        selectedBytes.clear();
        // Both actions fill the snapshot from getSelectedPositions in the same order, then only
        // open a dialog. Nothing is moved or deleted until its positive button runs.
        if (item.getItemId() == R.id.moveToGallery) {
            StringBuilder sb = new StringBuilder();
            int index = 0;
            for (Integer i : photoAdapter.getSelectedPositions()) {
                if (index > 0) sb.append(", ");
                sb.append(i).append(photoAdapter.getFile(i).getAbsoluteFile());
                selectedFiles.add(photoAdapter.getFile(i));
                selectedBytes.add(photoAdapter.getImageBytes(i));
                index++;
            }
            // moveSelectedToGallery, reached through this dialog, writes selectedBytes out as .jpg
            // files and drops each written photo from the grid.
            showMoveDialog();
        } else if (item.getItemId() == R.id.delete) {
            StringBuilder sb = new StringBuilder();
            int index = 0;
            for (Integer i : photoAdapter.getSelectedPositions()) {

                if (index > 0) sb.append(", ");
                sb.append(i).append(photoAdapter.getFile(i).getAbsoluteFile());
                selectedFiles.add(photoAdapter.getFile(i));
                selectedBytes.add(photoAdapter.getImageBytes(i));
                index++;
            }
            // deleteSelectedPhotos, reached through this dialog, removes every snapshot entry,
            // with no copy made.
            showDeleteDialog();
        }

        return true;
    }

    @Override
    public boolean a(com.afollestad.a.a cab) {
        // Also called directly by both confirm dialogs before the move or delete. Clearing the
        // adapter's selection here does not touch selectedFiles or selectedBytes.
        photoAdapter.clearSelection();
        getSupportActionBar().show();
        return true;
    }

    @Override
    public void onBegin() {
        // Creates imagesDir if it is absent. The listing in runInBackground and the .bin writes in
        // both import handlers target this directory.
        FileUtils.createOrExistsDir(imagesDir);
    }


    /**
     * runOnUiThread lets callers on any thread use this method. The runnable reads the
     * photoAdapter field when it runs, not when it is posted, so it notifies whichever adapter is
     * current at that moment.
     */
    public void refreshPhotoItem(final int index) {
        runOnUiThread(new Runnable() {
            public void run() {
                // The range starts at index and spans photoBytes.size() items. For example, index
                // 2 with 5 photos gives notifyItemRangeChanged(2, 5).
                photoAdapter.notifyItemRangeChanged(index, photoBytes.size());
                photoAdapter.notifyItemChanged(index);
            }
        });
    }

    /**
     * Light-styled picker with three columns, camera allowed and a cap of 30 selections per pick.
     * The result handler stores and registers each chosen file, then rebuilds the grid.
     */
    public void importPhotos2() {
        com.yanzhenjie.album.Album.image(this)
                .multipleChoice()
                .columnCount(3)
                .selectCount(30)
                .widget(com.yanzhenjie.album.api.widget.Widget.newLightBuilder(this)
                        .title("Select Photos")
                        .statusBarColor(getResources().getColor(R.color.colorPrimaryDark))
                        .toolBarColor(getResources().getColor(R.color.colorPrimary))
                        .mediaItemCheckSelector(getResources().getColor(R.color.colorPrimaryDark), Color.GREEN)
                        .buttonStyle(com.yanzhenjie.album.api.widget.Widget.ButtonStyle.newLightBuilder(this)
                                .setButtonSelector(Color.WHITE, Color.WHITE)
                                .build())
                        .build())
                .camera(true)
                .onCancel(new com.yanzhenjie.album.Action<String>() {
                    @Override
                    public void onAction(String str) {
                    }
                })
                .onResult(new com.yanzhenjie.album.Action<ArrayList<com.yanzhenjie.album.AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<com.yanzhenjie.album.AlbumFile> result) {
                        // An empty result skips the loop but still goes through the three-way
                        // branch below, which rebuilds the adapter.
                        for (int i = 0; i < result.size(); i++) {

                            File myfile = FileUtils.getFileByPath(result.get(i).getPath());
                            byte[] bytes = FileIOUtils.readFile2BytesByStream(myfile);
                            photoBytes.add(bytes);
                            // The loop index keeps names apart when several files share a
                            // millisecond. For example, two picks at time 12345 become 12345_0.bin
                            // and 12345_1.bin.
                            String binPath = imagesDir + "/" + System.currentTimeMillis() + "_" + i + ".bin";
                            photoFiles.add(FileUtils.getFileByPath(binPath));
                            // photoBytes.size() - 1 is the new photo's position. For example, with
                            // 4 photos already shown, the added one sits at 4.
                            refreshPhotoItem(photoBytes.size() - 1);
                            // Each picked photo is kept twice: once in memory in photoBytes and
                            // once as a .bin file under imagesDir. The file is what
                            // runInBackground reloads on the next launch.
                            // the original leaves the gallery only once its vault copy is written
                            if (FileIOUtils.writeFileFromBytesByStream(binPath, EncodeUtils.base64Encode(bytes))) {
                                MediaRegistrar.removeFromMediaStore(getContentResolver(), myfile);
                            }
                        }

                        // Whichever branch runs, the same end result is an adapter rebuilt over
                        // photoBytes and a hidden empty view. The first two branches only defer it
                        // to a listener callback.
                        if (adMobInterstitial.a()) {
                            adMobInterstitial.b();
                            adMobInterstitial.a(new com.google.android.gms.ads.a_2() {
                                @Override
                                public void c() {
                                    // The rebuild happens only when inBackground is false.
                                    // Otherwise this callback does nothing, and the grid waits for
                                    // the next rebuild.
                                    if (!inBackground) {
                                        photoAdapter = new SelectablePhotoAdapter(ShowCase.this, photoBytes, ShowCase.this);
                                        image_recycler.setAdapter(photoAdapter);
                                        noPhotosFound.setVisibility(View.GONE);
                                        adMobInterstitial.a(new com.google.android.gms.ads.c_2.a().a());
                                    }
                                }

                                @Override
                                public void d() {
                                    // This second callback closes every activity, not just this
                                    // one.
                                    com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
                                }
                            });
                        } else if (facebookInterstitial.c()) {
                            facebookInterstitial.d();
                            facebookInterstitial.a(new l() {
                                @Override
                                public void a(com.facebook.ads.b ad) {

                                }

                                @Override
                                public void a(com.facebook.ads.b ad, com.facebook.ads.d adError) {

                                }

                                @Override
                                public void b(com.facebook.ads.b ad) {

                                }

                                @Override
                                public void c(com.facebook.ads.b ad) {

                                }

                                @Override
                                public void d(com.facebook.ads.b ad) {

                                }

                                @Override
                                public void e(com.facebook.ads.b ad) {
                                    // Unlike the AdMob path, when inBackground is true this
                                    // callback closes every activity instead of doing nothing.
                                    if (!inBackground) {
                                        facebookInterstitial.a();
                                        photoAdapter = new SelectablePhotoAdapter(ShowCase.this, photoBytes, ShowCase.this);
                                        image_recycler.setAdapter(photoAdapter);
                                        noPhotosFound.setVisibility(View.GONE);
                                    } else {
                                        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
                                    }
                                }
                            });
                        } else {
                            // Neither check passed, so the rebuild runs immediately on the
                            // picker's callback.
                            photoAdapter = new SelectablePhotoAdapter(ShowCase.this, photoBytes, ShowCase.this);
                            image_recycler.setAdapter(photoAdapter);
                            noPhotosFound.setVisibility(View.GONE);
                        }
                    }
                })
                .start();
    }


    /**
     * During selection a tap only toggles that item. Otherwise it opens GalleryPickerBuilder over
     * photoBytes, starting at the tapped index, either at once or after one of the deferred
     * callbacks.
     */
    @Override
    public void onItemClicked(int index) {
        if (selectionMode)
            photoAdapter.toggleSelection(index);
        else
            if (adMobInterstitial.a()) {
                adMobInterstitial.b();
                adMobInterstitial.a(new com.google.android.gms.ads.a_2() {
                    @Override
                    public void c() {
                        if (!inBackground) {
                            adMobInterstitial.a(new com.google.android.gms.ads.c_2.a().a());
                            // Night mode uses theme mode 1 with a black background and white text.
                            // Day mode uses theme mode 0 with white and black.
                            if (new DayNightSwitcher(ShowCase.this).isNightMode())
                                GalleryPickerBuilder.with(ShowCase.this, photoBytes).setBackgroundColor(ThemeColor.BLACK).setStartPosition(index).setTitle("Gallery").setThemeMode(1).setTextColor(ThemeColor.WHITE).show();
                            else
                                GalleryPickerBuilder.with(ShowCase.this, photoBytes).setBackgroundColor(ThemeColor.WHITE).setStartPosition(index).setTitle("Gallery").setThemeMode(0).setTextColor(ThemeColor.BLACK).show();
                        }
                    }
                    @Override
                    public void d() {
                        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
                    }
                });
            } else if (facebookInterstitial.c()) {
                facebookInterstitial.d();
                facebookInterstitial.a(new l() {
                    @Override
                    public void a(com.facebook.ads.b ad) {

                    }

                    @Override
                    public void a(com.facebook.ads.b ad, com.facebook.ads.d adError) {

                    }

                    @Override
                    public void b(com.facebook.ads.b ad) {

                    }

                    @Override
                    public void c(com.facebook.ads.b ad) {

                    }

                    @Override
                    public void d(com.facebook.ads.b ad) {

                    }

                    @Override
                    public void e(com.facebook.ads.b ad) {
                        if (!inBackground) {
                            facebookInterstitial.a();
                            if (new DayNightSwitcher(ShowCase.this).isNightMode())
                                GalleryPickerBuilder.with(ShowCase.this, photoBytes).setBackgroundColor(ThemeColor.BLACK).setStartPosition(index).setTitle("Gallery").setThemeMode(1).setTextColor(ThemeColor.WHITE).show();
                            else
                                GalleryPickerBuilder.with(ShowCase.this, photoBytes).setBackgroundColor(ThemeColor.WHITE).setStartPosition(index).setTitle("Gallery").setThemeMode(0).setTextColor(ThemeColor.BLACK).show();
                        } else {
                            // The viewer opens only when inBackground is false. Otherwise every
                            // activity is closed, as in the import flow.
                            com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
                        }
                    }
                });
            } else {
                // Uses this directly, while the deferred callbacks use ShowCase.this because they
                // run inside anonymous listener classes.
                if (new DayNightSwitcher(this).isNightMode())
                    GalleryPickerBuilder.with(this, photoBytes).setBackgroundColor(ThemeColor.BLACK).setStartPosition(index).setTitle("Gallery").setThemeMode(1).setTextColor(ThemeColor.WHITE).show();
                else
                    GalleryPickerBuilder.with(this, photoBytes).setBackgroundColor(ThemeColor.WHITE).setStartPosition(index).setTitle("Gallery").setThemeMode(0).setTextColor(ThemeColor.BLACK).show();
            }
    }

    @Override
    public void onItemLongClicked(int index) {
        // A long click enters selection mode and selects the pressed item in one step. Further
        // items are then added by plain taps.
        selectionMode = true;
        photoAdapter.toggleSelection(index);
    }

    @Override
    public void onSelectionCountChanged(int count) {
        // The bar is built lazily on the first non-zero count, with menu, close icon and title
        // color chosen by the current theme. Later counts only update its title.
        if (count > 0) {
            if (this.contextActionBar == null) {
                if (nightModeHelper.isNightMode()) {
                    this.contextActionBar = new com.afollestad.a.a(this, R.id.cab_stub)
                            .a(R.menu.cab_dark).d(R.drawable.ic_cross)
                            .a(this);
                    this.contextActionBar.c().setTitleTextColor(Color.WHITE);
                }
                else {
                    this.contextActionBar = new com.afollestad.a.a(this, R.id.cab_stub)
                            .a(R.menu.cab).d(R.drawable.ic_cross_dark)
                            .a(this);
                    this.contextActionBar.c().setTitleTextColor(Color.BLACK);
                }
            }
            // R.string.cab_title_x is formatted with the count. For example, three selected items
            // gives that string with 3 filled in.
            this.contextActionBar.a(R.string.cab_title_x, count);
        } else {
            // The bar is closed only if it exists and its a() returns true. Only then is
            // selectionMode cleared.
            if (this.contextActionBar != null && contextActionBar.a()) {
                this.contextActionBar.b().d();
                selectionMode = false;
                // Nulling the field makes the next selection build a new bar, so a theme change
                // between selections takes effect.
                contextActionBar = null;
            }
        }
    }

    @OnClick
    void importPhotos() {
        // Both pickers share their result handling. They differ only in the widget colors, dark
        // for night and light for day.
        if (nightModeHelper.isNightMode()) {
            importPhotosFromGallery();
        } else {
            importPhotos2();
        }
    }

    /**
     * Dark-styled counterpart of importPhotos2, with the same column count, cap of 30 and camera
     * option. Its result handling is the same in every branch.
     */
    public void importPhotosFromGallery() {
        com.yanzhenjie.album.Album
                .image(this)
                .multipleChoice()
                .columnCount(3)
                .selectCount(30)
                .widget(com.yanzhenjie.album.api.widget.Widget.newDarkBuilder(this)
                        .title("Select Photos")
                        .statusBarColor(getResources().getColor(R.color.colorPrimaryDarkNight))
                        .toolBarColor(getResources().getColor(R.color.colorPrimaryNight))
                        .mediaItemCheckSelector(getResources().getColor(R.color.colorPrimaryDarkNight), Color.WHITE)
                        .buttonStyle(com.yanzhenjie.album.api.widget.Widget.ButtonStyle.newLightBuilder(this)
                                .setButtonSelector(Color.WHITE, Color.WHITE)
                                .build())
                        .build())
                .camera(true)
                .onCancel(new com.yanzhenjie.album.Action<String>() {
                    @Override
                    public void onAction(String str) {
                    }
                })
                .onResult(new com.yanzhenjie.album.Action<ArrayList<com.yanzhenjie.album.AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<com.yanzhenjie.album.AlbumFile> result) {
                        for (int i = 0; i < result.size(); i++) {

                            File myfile = FileUtils.getFileByPath(result.get(i).getPath());
                            byte[] bytes = FileIOUtils.readFile2BytesByStream(myfile);
                            photoBytes.add(bytes);
                            // Same naming as in importPhotos2: <millis>_<index>.bin under
                            // imagesDir.
                            String binPath = imagesDir + "/" + System.currentTimeMillis() + "_" + i + ".bin";
                            photoFiles.add(FileUtils.getFileByPath(binPath));
                            refreshPhotoItem(photoBytes.size() - 1);
                            // the original leaves the gallery only once its vault copy is written
                            if (FileIOUtils.writeFileFromBytesByStream(binPath, EncodeUtils.base64Encode(bytes))) {
                                MediaRegistrar.removeFromMediaStore(getContentResolver(), myfile);
                            }
                        }

                        if (adMobInterstitial.a()) {
                            adMobInterstitial.b();
                            adMobInterstitial.a(new com.google.android.gms.ads.a_2() {
                                @Override
                                public void c() {
                                    if (!inBackground) {
                                        photoAdapter = new SelectablePhotoAdapter(ShowCase.this, photoBytes, ShowCase.this);
                                        image_recycler.setAdapter(photoAdapter);
                                        noPhotosFound.setVisibility(View.GONE);
                                        adMobInterstitial.a(new com.google.android.gms.ads.c_2.a().a());
                                    }
                                }

                                @Override
                                public void d() {
                                    com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
                                }
                            });
                        } else if (facebookInterstitial.c()) {
                            facebookInterstitial.d();
                            facebookInterstitial.a(new l() {
                                @Override
                                public void a(com.facebook.ads.b ad) {

                                }

                                @Override
                                public void a(com.facebook.ads.b ad, com.facebook.ads.d adError) {

                                }

                                @Override
                                public void b(com.facebook.ads.b ad) {

                                }

                                @Override
                                public void c(com.facebook.ads.b ad) {

                                }

                                @Override
                                public void d(com.facebook.ads.b ad) {

                                }

                                @Override
                                public void e(com.facebook.ads.b ad) {
                                    if (!inBackground) {
                                        facebookInterstitial.a();
                                        photoAdapter = new SelectablePhotoAdapter(ShowCase.this, photoBytes, ShowCase.this);
                                        image_recycler.setAdapter(photoAdapter);
                                        noPhotosFound.setVisibility(View.GONE);
                                    } else {
                                        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
                                    }
                                }
                            });
                        } else {
                            photoAdapter = new SelectablePhotoAdapter(ShowCase.this, photoBytes, ShowCase.this);
                            image_recycler.setAdapter(photoAdapter);
                            noPhotosFound.setVisibility(View.GONE);
                        }
                    }
                })
                .start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        nightModeHelper = new DayNightSwitcher(this);
        // The style is chosen before setContentView inflates the layout, so the inflated views
        // pick up the day or night theme.
        if(nightModeHelper.isNightMode()) {
            nightModeHelper.applyTheme(R.style.AppTheme_Base_Night);
        } else {
            nightModeHelper.applyTheme(R.style.AppTheme_Base_Light);
        }

        setContentView(R.layout.activity_show_case);

        // Binding must follow setContentView, or the @BindView lookups would find no views.
        ButterKnife.bind(this);

        // The storage request is started, and onCreate goes on without waiting for its answer.
        com.yanzhenjie.permission.AndPermission.with(this).permission(com.yanzhenjie.permission.Permission.STORAGE).start();


        // Needs banner_container from the inflated layout, so it must come after setContentView.
        loadFacebookBanner();

        adMobInterstitial = new g(this);
        adMobInterstitial.a("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        adMobInterstitial.a(new com.google.android.gms.ads.c_2.a().a());

        facebookInterstitial = new j(this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
        facebookInterstitial.a();

        toolbar = findViewById(R.id.showcase_toolbar);
        setSupportActionBar(toolbar);

        // The listener is assigned before execute, so the task's callbacks reach this activity.
        loadTask = new BackgroundTask(this);
        loadTask.listener = this;
        loadTask.execute();

        // Built from savedInstanceState through the static a(...), before any selection happens in
        // this instance.
        contextActionBar = com.afollestad.a.a.a(savedInstanceState, this, this);

        // The column size is an integer third of the screen width. For example, 1080 gives 360,
        // and 1000 gives 333.
        image_recycler.setLayoutManager(
                new AutoFitGridLayoutManager(this, com.blankj.utilcode.util.ScreenUtils.getScreenWidth() / 3));

        // Wraps whatever list photoBytes refers to right now. onResult swaps this adapter once the
        // loaded list is ready.
        photoAdapter = new SelectablePhotoAdapter(ShowCase.this, photoBytes, this);
        image_recycler.setAdapter(photoAdapter);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.showcase_menu, menu);

        // Tints the first three menu icons white at night and black by day. mutate() gives each
        // icon its own drawable state, so the tint does not reach other users of the same
        // resource. The loop expects showcase_menu to have at least three items.
        if (nightModeHelper.isNightMode()) {
            for (int i = 0; i < 3; i++) {
                Drawable drawable = menu.getItem(i).getIcon();
                if (drawable != null) {
                    drawable.mutate();
                    drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
            }
        } else {
            for (int i = 0; i < 3; i++) {
                Drawable drawable = menu.getItem(i).getIcon();
                if (drawable != null) {
                    drawable.mutate();
                    drawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Settings and intruder photos open new activities, and import goes through importPhotos.
        // Every id, handled or not, still falls through to the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_settings) {
            Intent intent = new Intent(this, Settings.class);
            startActivity(intent);
        } else if (id == R.id.menu_intruder) {
            Intent intent1 = new Intent(this, IntruderPhotos.class);
            startActivity(intent1);
        } else if(id == R.id.menu_import) {

            importPhotos();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    void showMoveDialog() {
        // The font is read from assets each time the dialog opens.
        Typeface fontTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/AppFont.ttf");

        new  com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                        // The positive button goes through the three-way branch. In each path,
                        // a(contextActionBar) closes the selection before moveSelectedToGallery
                        // reads the snapshot taken earlier.
                        if (adMobInterstitial.a()) {
                            adMobInterstitial.b();
                            adMobInterstitial.a(new com.google.android.gms.ads.a_2() {
                                @Override
                                public void c() {
                                    if (!inBackground) {
                                        ShowCase.this.a(contextActionBar);
                                        moveSelectedToGallery();
                                        // The follow-up a(...) call runs only in this branch,
                                        // after the move has finished.
                                        adMobInterstitial.a(new com.google.android.gms.ads.c_2.a().a());
                                    }
                                }

                                @Override
                                public void d() {
                                    com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
                                }
                            });
                        } else if (facebookInterstitial.c()) {
                            facebookInterstitial.d();
                            facebookInterstitial.a(new l() {
                                @Override
                                public void a(com.facebook.ads.b ad) {

                                }

                                @Override
                                public void a(com.facebook.ads.b ad, com.facebook.ads.d adError) {

                                }

                                @Override
                                public void b(com.facebook.ads.b ad) {

                                }

                                @Override
                                public void c(com.facebook.ads.b ad) {

                                }

                                @Override
                                public void d(com.facebook.ads.b ad) {

                                }

                                @Override
                                public void e(com.facebook.ads.b ad) {
                                    if (!inBackground) {
                                        facebookInterstitial.a();
                                        ShowCase.this.a(contextActionBar);
                                        moveSelectedToGallery();
                                    } else {
                                        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
                                    }
                                }
                            });
                        } else {
                            ShowCase.this.a(contextActionBar);
                            moveSelectedToGallery();
                        }
                    }
                })
                .onNegative(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {

                    }
                })
                .title(R.string.confirmmoving)
                .content(R.string.confirmmovingsubtitle, true)
                .positiveText("Ok")
                .negativeText("Cancel")
                .theme(Theme.LIGHT)
                .typeface(fontTypeface, fontTypeface)
                .contentGravity(com.afollestad.materialdialogs.GravityEnum.START)
                .titleGravity(com.afollestad.materialdialogs.GravityEnum.START)
                .btnSelector(R.drawable.md_btn_selector_custom, com.afollestad.materialdialogs.DialogAction.POSITIVE)
                .show();
    }



    void showDeleteDialog() {
        // Same structure as showMoveDialog, but the confirmed work is deleteSelectedPhotos.
        Typeface fontTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/AppFont.ttf");

        new  com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                        if (adMobInterstitial.a()) {
                            adMobInterstitial.b();
                            adMobInterstitial.a(new com.google.android.gms.ads.a_2() {
                                @Override
                                public void c() {
                                    if (!inBackground) {
                                        // The selection is cleared first. deleteSelectedPhotos
                                        // still sees the entries copied into selectedFiles and
                                        // selectedBytes.
                                        ShowCase.this.a(contextActionBar);
                                        deleteSelectedPhotos();
                                        adMobInterstitial.a(new com.google.android.gms.ads.c_2.a().a());
                                    }
                                }

                                @Override
                                public void d() {
                                    com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
                                }
                            });
                        } else if (facebookInterstitial.c()) {
                            facebookInterstitial.d();
                            facebookInterstitial.a(new l() {
                                @Override
                                public void a(com.facebook.ads.b ad) {

                                }

                                @Override
                                public void a(com.facebook.ads.b ad, com.facebook.ads.d adError) {

                                }

                                @Override
                                public void b(com.facebook.ads.b ad) {

                                }

                                @Override
                                public void c(com.facebook.ads.b ad) {

                                }

                                @Override
                                public void d(com.facebook.ads.b ad) {

                                }

                                @Override
                                public void e(com.facebook.ads.b ad) {
                                    if (!inBackground) {
                                        facebookInterstitial.a();
                                        ShowCase.this.a(contextActionBar);
                                        deleteSelectedPhotos();
                                    } else {
                                        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
                                    }
                                }
                            });
                        } else {
                            ShowCase.this.a(contextActionBar);
                            deleteSelectedPhotos();
                        }
                    }
                })
                .onNegative(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {

                    }
                })
                .title(R.string.confirmdelete)
                .content(R.string.confirmdeletesubtitle, true)
                .positiveText("Ok")
                .negativeText("Cancel")
                .theme(Theme.LIGHT)
                .typeface(fontTypeface, fontTypeface)
                .contentGravity(com.afollestad.materialdialogs.GravityEnum.START)
                .titleGravity(com.afollestad.materialdialogs.GravityEnum.START)
                .btnSelector(R.drawable.md_btn_selector_custom, com.afollestad.materialdialogs.DialogAction.POSITIVE)
                .show();
    }

    /**
     * Writes each selected photo's raw bytes as a .jpg outside the app's directory. It then
     * removes that photo from disk and from both lists, and rebuilds the grid once at the end.
     */
    void moveSelectedToGallery() {

        // The target is DCIM/<app_name>/<images> under external storage. Each photo is written
        // there as <currentTimeMillis>_<index>.jpg.
        String path = Environment.getExternalStorageDirectory().toString()+ "/" + Environment.DIRECTORY_DCIM + "/" + getString(R.string.app_name) + "/" + getString(R.string.images);
        FileUtils.createOrExistsDir(path);

        // With an empty snapshot, nothing is written and the adapter is left alone.
        if(selectedBytes.size() != 0) {
            for (int i = 0; i < selectedBytes.size(); i++) {

                // a photo that can't be written out stays in the vault
                if (!FileIOUtils.writeFileFromBytesByStream(path + "/"+ System.currentTimeMillis() + "_" + i + ".jpg", selectedBytes.get(i))) {
                    continue;
                }
                // The .bin file and both list entries are removed only after a successful write.
                // List.remove(Object) compares with equals, and for byte[] that means identity, so
                // only that exact array object is dropped.
                FileUtils.deleteFile(selectedFiles.get(i));
                photoFiles.remove(selectedFiles.get(i));
                photoBytes.remove(selectedBytes.get(i));
            }
            // One rebuild after the loop, rather than one per photo, so positions stay valid while
            // the loop runs.
            photoAdapter = new SelectablePhotoAdapter(ShowCase.this, photoBytes, ShowCase.this);
            image_recycler.setAdapter(photoAdapter);
            noPhotosFound.setVisibility(photoBytes.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Unlike the move, nothing is written first. Every snapshot entry is removed from disk and
     * from both lists, by the same equals-based removal.
     */
    void deleteSelectedPhotos() {

        if(selectedFiles.size() != 0) {
            for (int i = 0; i < selectedFiles.size(); i++) {
                FileUtils.deleteFile(selectedFiles.get(i));
                photoFiles.remove(selectedFiles.get(i));
                photoBytes.remove(selectedBytes.get(i));
            }
            photoAdapter = new SelectablePhotoAdapter(ShowCase.this, photoBytes, ShowCase.this);
            image_recycler.setAdapter(photoAdapter);
            // A delete that empties the grid shows the empty view. Otherwise it stays hidden.
            noPhotosFound.setVisibility(photoBytes.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }



    /**
     * Creates the banner with its placement id and com.facebook.ads.g.c, and adds it to
     * banner_container.
     */
    public void loadFacebookBanner() {
        h adView = new h(getApplicationContext(), "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", com.facebook.ads.g.c);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.setAdListener(new com.facebook.ads.e() {
            @Override
            public void a(com.facebook.ads.b ad) {

            }

            @Override
            public void a(com.facebook.ads.b ad, com.facebook.ads.d adError) {
                // The two-argument callback, which receives a com.facebook.ads.d, falls back to
                // loadAdMobBanner. That adds a second view to the same container.
                loadAdMobBanner();
            }

            @Override
            public void b(com.facebook.ads.b ad) {

            }

            @Override
            public void c(com.facebook.ads.b ad) {

            }
        });

// Request an ad
        adView.a();
    }

}
