/*
 * Shows the vault's hidden videos as a grid of thumbnails and lets the user import them, open one
 * in videoplayer, export them to the public gallery or delete them. Each video lives as an .mp4 in
 * videoDir, and its thumbnail is base64 text in a .bin file with the same base name in thumbDir.
 * runInBackground rebuilds the static previewData and videoFiles lists from those folders, index
 * for index, and onResult then swaps the adapter or shows the empty view. Imports from the album
 * picker append to both lists and to disk, then restart the loader. A long press starts selection,
 * and the selection bar's menu copies the chosen files and thumbnails into selectedFiles and
 * selectedData before a confirmation dialog deletes or exports them. Importing, opening, exporting
 * and deleting first check adInterstitial and interstitialAd, then run either directly or inside
 * callbacks registered on them.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerView;
import com.afollestad.materialdialogs.Theme;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.facebook.ads.j;
import com.facebook.ads.l;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.g;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

import vault.photovideohide.picvidvault.galleryvault.DayNightSwitch.DayNightSwitcher;
import vault.photovideohide.picvidvault.galleryvault.adapter.AutoFitGridLayoutManager;
import vault.photovideohide.picvidvault.galleryvault.adapter.SelectableVideoAdapter;
import vault.photovideohide.picvidvault.galleryvault.crypto.VaultFiles;
import vault.photovideohide.picvidvault.galleryvault.loader.BackgroundTask;
import vault.photovideohide.picvidvault.galleryvault.loader.TaskListener;

/**
 * Implements TaskListener so that mediaLoader can call back into it, and
 * SelectableVideoAdapter.VideoSelectionListener so that it receives taps, long presses and
 * selection counts from the grid.
 */
@SuppressLint("ResourceType")
public class VideoShowCase extends BaseActivity implements com.afollestad.a.a.a_2, TaskListener, SelectableVideoAdapter.VideoSelectionListener {
    /**
     * Thumbnail bytes with one entry per video, in the same order as videoFiles, so index i in
     * both lists names the same video. The list is static, and runInBackground assigns a new list
     * rather than clearing this one, so any reference taken to the old list is not updated.
     */
    public static ArrayList<byte[]> previewData = new ArrayList<>();
    /**
     * Thumbnail files found in thumbDir on the last load, plus any placeholder .bin files written
     * for videos that had none.
     */
    public static List<File> binFiles = new ArrayList<>();
    /**
     * Vault .mp4 files from the last load; pickVideos also appends the target file of each newly
     * imported video.
     */
    public static List<File> videoFiles = new ArrayList<>();
    @BindView(R.id.recyclerview)
    DragSelectRecyclerView image_recycler;
    @BindView(R.id.convert)
    Button convert;
    @BindView(R.id.pd)
    View loadingView;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.emptyView)
    View noPhotosFound;

    VaultFiles videoConverter;
    SelectableVideoAdapter photoAdapter;
    /**
     * Set by a long press and cleared only when the selection count drops to zero; while it is
     * set, a tap toggles selection instead of opening the video.
     */
    boolean inSelectionMode = false;
    private g adInterstitial;
    BackgroundTask mediaLoader;
    /**
     * Null while no selection bar exists; onSelectionCountChanged creates it when the first item
     * is selected.
     */
    private com.afollestad.a.a actionMode;
    PrefManager showCaseHelper;
    Toolbar toolbar;
    /**
     * Copies of the chosen thumbnails and files, filled side by side by a(MenuItem) so that entry
     * i of each list belongs to the same video; the move and delete steps read them after Ok is
     * pressed.
     */
    ArrayList<byte[]> selectedData = new ArrayList<>();
    ArrayList<File> selectedFiles = new ArrayList<>();
    DayNightSwitcher nightMode;
    private j interstitialAd;

    /**
     * Rebuilds previewData from disk. When the .mp4 and .bin counts match, it assumes every video
     * has a thumbnail and reads each one. Otherwise it checks each video and writes a placeholder
     * where the .bin is missing. Example: three videos and two thumbnails take the second branch,
     * and the video without a .bin gets the nopreview image, stored base64 like imported
     * thumbnails so later loads decode it the same way.
     */
    @Override
    public void runInBackground() {
        FileFilter fileFilter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().endsWith(".mp4");
            }
        };
        FileFilter fileFilter2 = new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().endsWith(".bin");
            }
        };
        // Only names ending in .mp4 or .bin are collected, so the .nomedia marker and any other
        // files in these folders are skipped.
        List<File> videoList = FileUtils.listFilesInDirWithFilter(BaseActivity.videoDir, fileFilter);
        List<File> binList = FileUtils.listFilesInDirWithFilter(BaseActivity.thumbDir, fileFilter2);
        previewData = new ArrayList<>();
        videoFiles = null;
        binFiles = null;
        videoFiles = videoList;
        binFiles = binList;
        long nanoTime = System.nanoTime();
        // Each pass of either loop adds exactly one previewData entry, which keeps previewData
        // aligned with videoFiles by index.
        if (videoFiles.size() == binFiles.size()) {
            for (int i = 0; i < videoFiles.size(); i++) {
                // Thumbnails are stored as base64 text, so the file bytes are decoded back to
                // image data before they go into the list.
                previewData.add(EncodeUtils.base64Decode(FileIOUtils.readFile2BytesByStream(
                        BaseActivity.thumbDir + "/" + FileUtils.getFileNameNoExtension(videoFiles.get(i)) + ".bin")));
                // Refreshes the grid as each thumbnail arrives rather than after the whole folder
                // is read.
                updateItem(i);
            }
        } else {
            for (int i = 0; i < videoFiles.size(); i++) {
                // The thumbnail name is the video file's name without its extension. The import
                // callbacks write the .mp4 and the .bin under one uniqueId so that this lookup
                // pairs them.
                String absolutePath = BaseActivity.thumbDir + "/" + FileUtils.getFileNameNoExtension(videoFiles.get(i)) + ".bin";
                if (FileUtils.isFileExists(absolutePath)) {
                    previewData.add(EncodeUtils.base64Decode(FileIOUtils.readFile2BytesByStream(absolutePath)));
                } else {
                    // No stored thumbnail: save a placeholder image for this video
                    FileUtils.createOrExistsFile(absolutePath);
                    byte[] decodeDrawable = com.blankj.utilcode.util.ImageUtils.drawable2Bytes(
                            android.support.v4.content.ContextCompat.getDrawable(this,
                                    R.drawable.nopreview),
                            Bitmap.CompressFormat.PNG);
                    previewData.add(decodeDrawable);
                    // binFiles gains the new placeholder so that its count matches what is now on
                    // disk.
                    binFiles.add(FileUtils.getFileByPath(absolutePath));
                    FileIOUtils.writeFileFromBytesByStream(absolutePath, EncodeUtils.base64Encode(decodeDrawable));
                }
                updateItem(i);
            }
        }
        // The timing starts after the directory listing, so it covers only the thumbnail loop.
        Log.e("__", "Elapsed time in milliseconds: " + ((System.nanoTime() - nanoTime) / 1000000));
    }

    @Override
    public void onProgress(int i) {
    }

    /**
     * Runs after runInBackground. For example, an adapter showing 5 items and a reload that found
     * 4 rebuilds the adapter and hides the loading view. An adapter showing 3 items and a reload
     * that found 0 rebuilds it and shows the empty view. An adapter showing 4 and a reload that
     * found 4 keeps the adapter and hides both views.
     */
    @Override
    public void onResult(String str) {
        Runnable runnable;
        Handler handler;
        // There are four cases, keyed on photoAdapter.getItemCount() and the new previewData size. Differing
        // counts rebuild the adapter on the main looper, no data shows the empty view, and equal
        // non-zero counts hide it. The adapter swap is posted, so it lands after the visibility
        // changes made directly here.
        if (photoAdapter.getItemCount() != previewData.size() && previewData.size() != 0) {
            handler = new Handler(Looper.getMainLooper());
            runnable = new Runnable() {
                @Override
                public void run() {
                    // The new adapter is built over the current previewData object, which
                    // runInBackground has just replaced with a fresh list.
                    photoAdapter = new SelectableVideoAdapter(VideoShowCase.this, previewData, VideoShowCase.this);
                    image_recycler.setAdapter(photoAdapter);
                }
            };
            handler.post(runnable);
            loadingView.setVisibility(View.GONE);
        } else if (photoAdapter.getItemCount() == previewData.size() && previewData.size() == 0) {
            loadingView.setVisibility(View.GONE);
            noPhotosFound.setVisibility(View.VISIBLE);
        } else if (photoAdapter.getItemCount() != previewData.size() && previewData.size() == 0) {
            handler = new Handler(Looper.getMainLooper());
            runnable = new Runnable() {
                @Override
                public void run() {
                    photoAdapter = new SelectableVideoAdapter(VideoShowCase.this, previewData, VideoShowCase.this);
                    image_recycler.setAdapter(photoAdapter);
                }
            };
            handler.post(runnable);
            loadingView.setVisibility(View.GONE);
            noPhotosFound.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
            noPhotosFound.setVisibility(View.GONE);
        }
    }

    /**
     * Handles a selection-bar menu item. Both lists are cleared first for any item. moveToGallery
     * and delete each copy the adapter's selected positions, in the order getSelectedPositions
     * gives, into selectedFiles and selectedData, then open a confirmation dialog. Any other item
     * id leaves the lists empty and still returns true.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public boolean a(MenuItem menuItem) {
        Integer num;
        StringBuilder sb;
        int i = 0;
        // Only the current selection is processed
        selectedFiles.clear();
        selectedData.clear();
        if (menuItem.getItemId() == R.id.moveToGallery) {
            sb = new StringBuilder();
            for (Integer intValue : photoAdapter.getSelectedPositions()) {
                num = intValue;
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(num);
                sb.append(photoAdapter.getFile(num).getAbsoluteFile());
                // The file and its bytes are added together, so the two lists stay paired by index
                // for moveSelectedToGallery and deleteSelected.
                selectedFiles.add(photoAdapter.getFile(num));
                selectedData.add(photoAdapter.getVideoBytes(num));
                i++;
            }
            showMoveDialog();
        } else if (menuItem.getItemId() == R.id.delete) {
            sb = new StringBuilder();
            for (Integer intValue2 : photoAdapter.getSelectedPositions()) {
                num = intValue2;
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(num);
                sb.append(photoAdapter.getFile(num).getAbsoluteFile());
                selectedFiles.add(photoAdapter.getFile(num));
                selectedData.add(photoAdapter.getVideoBytes(num));
                i++;
            }
            showDeleteDialog();
        }
        return true;
    }

    /**
     * Clears the adapter's selection and shows the support action bar again, undoing the hide in
     * the overload below. The dialogs also call this directly before moving or deleting;
     * selectedFiles and selectedData are already filled by then, so clearing the adapter's
     * selection does not empty them.
     */
    @Override
    public boolean a(com.afollestad.a.a cab) {
        photoAdapter.clearSelection();
        getSupportActionBar().show();
        return true;
    }

    /**
     * Hides the support action bar; the overload above shows it again.
     */
    @Override
    public boolean a(com.afollestad.a.a cab, Menu menu) {
        getSupportActionBar().hide();
        return true;
    }

    /**
     * Makes sure both vault folders exist before any listing. The empty .nomedia file is the
     * Android marker that stops the media scanner from indexing videoDir, so gallery apps do not
     * list the vault videos.
     */
    @Override
    public void onBegin() {
        FileUtils.createOrExistsDir(videoDir);
        FileUtils.createOrExistsDir(thumbDir);
        FileUtils.createOrExistsFile(videoDir + "/.nomedia");
    }

    /**
     * Called from the loader's loop and from the picker callbacks. runOnUiThread runs the adapter
     * notifications on the main thread, at once if the caller is already on it, because
     * RecyclerView notifications must happen there.
     */
    public void updateItem(final int i) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                photoAdapter.notifyItemRangeChanged(i, previewData.size());
                photoAdapter.notifyItemChanged(i);
            }
        });
    }

    /**
     * Opens the Album video picker with the light widget, allowing up to 10 videos in a 3-column
     * grid with a camera entry. Each chosen video gets an id made of the current millisecond time
     * and its index, for example 5000_2. That id names both its vault .mp4 and its .bin thumbnail,
     * so runInBackground can pair them, and the index keeps names apart when several files share
     * one millisecond.
     */
    public void pickVideos() {
        com.yanzhenjie.album.Album.video(this).multipleChoice().columnCount(3).selectCount(10)
                .widget(com.yanzhenjie.album.api.widget.Widget.newLightBuilder(this).title("Select Videos")
                        .statusBarColor(getResources().getColor(R.color.colorPrimaryDark))
                        .toolBarColor(getResources().getColor(R.color.colorPrimary))
                        .mediaItemCheckSelector(getResources().getColor(R.color.colorPrimaryDark), Color.GREEN)
                        .buttonStyle(com.yanzhenjie.album.api.widget.Widget.ButtonStyle.newLightBuilder(this).setButtonSelector(Color.WHITE, Color.WHITE).build()).build()).camera(true)
                .onCancel(new com.yanzhenjie.album.Action<String>() {
            @Override
            public void onAction(String path) {
            }
        }).onResult(new com.yanzhenjie.album.Action<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(ArrayList<AlbumFile> arrayList) {
                for (int i = 0; i < arrayList.size(); i++) {
                    String picturePath = (arrayList.get(i)).getPath();
                    File binFile = FileUtils.getFileByPath(picturePath);
                    String uniqueId = "" + System.currentTimeMillis() + "_" + i;
                    // The picker's own thumbnail file supplies the preview. Its bytes go into
                    // previewData as they are and onto disk base64-encoded, which matches what
                    // runInBackground decodes.
                    byte[] videoPreview = FileIOUtils.readFile2BytesByStream((arrayList.get(i)).getThumbPath());
                    // previewData and videoFiles are appended together, so the new video has the
                    // same index in both.
                    previewData.add(videoPreview);
                    videoFiles.add(FileUtils.getFileByPath(BaseActivity.videoDir + "/" + uniqueId + ".mp4"));
                    FileIOUtils.writeFileFromBytesByStream(BaseActivity.thumbDir + "/" + uniqueId + ".bin", EncodeUtils.base64Encode(videoPreview));
                    // The file at the picked path is passed to moveToVault with the vault target,
                    // after the .bin has been written under the same id.
                    videoConverter.moveToVault(binFile, FileUtils.getFileByPath(BaseActivity.videoDir + "/" + uniqueId + ".mp4"));
                    // The new entry is the last one, so its position is the size minus one.
                    updateItem(previewData.size() - 1);
                }
                // The empty view is hidden at once instead of waiting for the reload.
                noPhotosFound.setVisibility(View.GONE);

                // After the files are written, the flow splits three ways. If adInterstitial.a()
                // is true, b() is called and a callback is registered; its c() restarts
                // mediaLoader unless inBackground is set, and its d() finishes every activity.
                // Otherwise, if interstitialAd.c() is true, d() is called and a listener is
                // registered. If neither is true, mediaLoader restarts directly to rescan the
                // folders.
                if (adInterstitial.a()) {
                    adInterstitial.b();
                    adInterstitial.a(new com.google.android.gms.ads.a_2() {
                        @Override
                        public void c() {
                            if (!inBackground) {
                                mediaLoader = new BackgroundTask(VideoShowCase.this);
                                mediaLoader.listener = VideoShowCase.this;
                                mediaLoader.execute();
                                adInterstitial.a(new com.google.android.gms.ads.c_2.a().a());
                            }
                        }

                        @Override
                        public void d() {
                            // finishAllActivities closes every activity of the app, not only this
                            // one.
                            com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
                        }
                    });
                } else {
                    if (interstitialAd.c()) {
                        interstitialAd.d();
                        interstitialAd.a(new l() {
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

                            // This is the only listener method that acts. When inBackground is set
                            // it finishes every activity; otherwise it calls interstitialAd.a()
                            // again.
                            @Override
                            public void e(com.facebook.ads.b ad) {
                                if (inBackground) {
                                    com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
                                } else {
                                    interstitialAd.a();
                                }
                            }
                        });
                    } else {
                        // A fresh loader rereads both folders, so the newly moved videos are
                        // listed from disk.
                        mediaLoader = new BackgroundTask(VideoShowCase.this);
                        mediaLoader.listener = VideoShowCase.this;
                        mediaLoader.execute();
                    }
                }

            }
        }).start();
    }

    /**
     * In selection mode a tap only toggles the item. Otherwise each of the three paths opens
     * videoplayer with the tapped index as the position extra. The parameter is final so that the
     * anonymous callbacks can capture it.
     */
    @Override
    public void onItemClicked(final int i) {
        if (inSelectionMode) {
            photoAdapter.toggleSelection(i);
        } else if (adInterstitial.a()) {
            adInterstitial.b();
            adInterstitial.a(new com.google.android.gms.ads.a_2() {
                @Override
                public void c() {
                    if (!inBackground) {
                        adInterstitial.a(new com.google.android.gms.ads.c_2.a().a());
                        // The position is the same index used for previewData and the static
                        // videoFiles list.
                        Intent intent = new Intent(VideoShowCase.this, videoplayer.class);
                        intent.putExtra("position", i);
                        startActivity(intent);
                    }
                }

                @Override
                public void d() {
                    com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
                }
            });
        } else {
            if (interstitialAd.c()) {
                interstitialAd.d();
                interstitialAd.a(new l() {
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
                        if (inBackground) {
                            com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
                        } else {
                            interstitialAd.a();
                            Intent intent = new Intent(VideoShowCase.this, videoplayer.class);
                            intent.putExtra("position", i);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                Intent intent = new Intent(this, videoplayer.class);
                intent.putExtra("position", i);
                startActivity(intent);
            }


        }
    }

    /**
     * A long press turns on selection mode and selects the pressed item in the same step.
     */
    @Override
    public void onItemLongClicked(final int i) {
        inSelectionMode = true;
        photoAdapter.toggleSelection(i);
    }

    /**
     * Receives the new number of selected items. On the first selection it builds the bar from
     * R.id.cab_stub, using the dark or light menu and close icon to match night mode. On every
     * non-zero count it sets the title from cab_title_x with the count. At zero, if actionMode
     * exists and its a() returns true, it calls b().d() on it, sets it to null and leaves
     * selection mode, so the next tap opens a video again.
     */
    @Override
    public void onSelectionCountChanged(int i) {
        if (i > 0) {
            if (actionMode == null) {
                Toolbar cabToolbar;
                if (nightMode.isNightMode()) {
                    actionMode = new com.afollestad.a.a(this, R.id.cab_stub).a(R.menu.cab_dark).d(R.drawable.ic_cross).a(this);
                    cabToolbar = actionMode.c();
                    cabToolbar.setTitleTextColor(Color.WHITE);
                } else {
                    actionMode = new com.afollestad.a.a(this, R.id.cab_stub).a(R.menu.cab).d(R.drawable.ic_cross_dark).a(this);
                    cabToolbar = actionMode.c();
                    cabToolbar.setTitleTextColor(Color.BLACK);
                }
            }
            actionMode.a(R.string.cab_title_x, Integer.valueOf(i));
        } else if (actionMode != null && actionMode.a()) {
            actionMode.b().d();
            actionMode = null;
            inSelectionMode = false;
        }
    }

    /**
     * Bound by ButterKnife to the imagePick view and also called from the import menu item; night
     * mode decides which picker theme is used.
     */
    @OnClick({R.id.imagePick})
    void importPhotos() {
        if (nightMode.isNightMode()) {
            pickVideosNight();
        } else {
            pickVideos();
        }
    }

    /**
     * Runs the same import steps as pickVideos, but with the dark widget and night colours. The
     * per-file loop and the reload paths are written out in both methods, so a change to the
     * import steps has to be made in each.
     */
    public void pickVideosNight() {
        com.yanzhenjie.album.Album.video(this).multipleChoice().columnCount(3).selectCount(10)
                .widget(com.yanzhenjie.album.api.widget.Widget.newDarkBuilder(this).title("Select Videos")
                        .statusBarColor(getResources().getColor(R.color.colorPrimaryDarkNight))
                        .toolBarColor(getResources().getColor(R.color.colorPrimaryNight))
                        .mediaItemCheckSelector(getResources().getColor(R.color.colorPrimaryDarkNight), Color.WHITE)
                        .buttonStyle(com.yanzhenjie.album.api.widget.Widget.ButtonStyle.newLightBuilder(this).setButtonSelector(Color.WHITE, Color.WHITE).build()).build()).camera(true)
                .onCancel(new com.yanzhenjie.album.Action<String>() {
            @Override
            public void onAction(String path) {
            }
        }).onResult(new com.yanzhenjie.album.Action<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(ArrayList<AlbumFile> arrayList) {
                for (int i = 0; i < arrayList.size(); i++) {
                    String picturePath = (arrayList.get(i)).getPath();
                    File binFile = FileUtils.getFileByPath(picturePath);
                    String uniqueId = "" + System.currentTimeMillis() + "_" + i;
                    byte[] videoPreview = FileIOUtils.readFile2BytesByStream((arrayList.get(i)).getThumbPath());
                    previewData.add(videoPreview);
                    videoFiles.add(FileUtils.getFileByPath(BaseActivity.videoDir + "/" + uniqueId + ".mp4"));
                    FileIOUtils.writeFileFromBytesByStream(BaseActivity.thumbDir + "/" + uniqueId + ".bin", EncodeUtils.base64Encode(videoPreview));
                    videoConverter.moveToVault(binFile, FileUtils.getFileByPath(BaseActivity.videoDir + "/" + uniqueId + ".mp4"));
                    updateItem(previewData.size() - 1);
                }
                noPhotosFound.setVisibility(View.GONE);

                if (adInterstitial.a()) {
                    adInterstitial.b();
                    adInterstitial.a(new com.google.android.gms.ads.a_2() {
                        @Override
                        public void c() {
                            if (!inBackground) {
                                mediaLoader = new BackgroundTask(VideoShowCase.this);
                                mediaLoader.listener = VideoShowCase.this;
                                mediaLoader.execute();
                                adInterstitial.a(new com.google.android.gms.ads.c_2.a().a());
                            }
                        }

                        @Override
                        public void d() {
                            com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
                        }
                    });
                } else {
                    if (interstitialAd.c()) {
                        interstitialAd.d();
                        interstitialAd.a(new com.facebook.ads.l() {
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
                                if (inBackground) {
                                    com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
                                } else {
                                    interstitialAd.a();
                                }
                            }
                        });
                    } else {
                        mediaLoader = new BackgroundTask(VideoShowCase.this);
                        mediaLoader.listener = VideoShowCase.this;
                        mediaLoader.execute();
                    }
                }

            }
        }).start();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        nightMode = new DayNightSwitcher(this);

        if (nightMode.isNightMode()) {
            nightMode.applyTheme(R.style.AppTheme_Base_Night);
        } else {
            nightMode.applyTheme(R.style.AppTheme_Base_Light);
        }
        videoConverter = new VaultFiles(this);
        setContentView(R.layout.activity_video_show_case);
        ButterKnife.bind(this);
        com.yanzhenjie.permission.AndPermission.with(this).permission(com.yanzhenjie.permission.Permission.STORAGE).start();
        showCaseHelper = new PrefManager(this);
        this.mAdView.a(new com.google.android.gms.ads.c_2.a().a());

        adInterstitial = new g(this);
        adInterstitial.a("ca-app-pub-0000000000000000/0000000000");
        adInterstitial.a(new com.google.android.gms.ads.c_2.a().a());

        interstitialAd = new j(this, "YOUR_PLACEMENT_ID");
        interstitialAd.a();

        toolbar = (Toolbar) findViewById(R.id.showcase_toolbar);
        setSupportActionBar(toolbar);
        mediaLoader = new BackgroundTask(this);
        mediaLoader.listener = this;
        mediaLoader.execute(new String[0]);
        actionMode = com.afollestad.a.a.a(bundle, this, this);
        // The screen width is divided by 3 before it goes to AutoFitGridLayoutManager; for
        // example 1080 gives 360.
        image_recycler.setLayoutManager(new AutoFitGridLayoutManager(this, com.blankj.utilcode.util.ScreenUtils.getScreenWidth() / 3));
        // The adapter receives previewData as it is now. runInBackground later assigns a new list,
        // and onResult builds a fresh adapter over it when the counts differ.
        photoAdapter = new SelectableVideoAdapter(this, previewData, this);
        image_recycler.setAdapter(photoAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.showcase_menu, menu);
        Drawable icon;
        int i;
        if (nightMode.isNightMode()) {
            // The menu must hold at least three items, because Menu.getItem would throw for a
            // missing index. mutate() keeps the tint from reaching other users of the same
            // drawable.
            for (i = 0; i < 3; i++) {
                icon = menu.getItem(i).getIcon();
                if (icon != null) {
                    icon.mutate();
                    icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
            }
        } else {
            for (i = 0; i < 3; i++) {
                icon = menu.getItem(i).getIcon();
                if (icon != null) {
                    icon.mutate();
                    icon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Every branch falls through to super.onOptionsItemSelected, whose result is returned; the
     * import item goes through importPhotos so that the picker follows night mode just as the
     * button does.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intent intent;
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_settings) {
            intent = new Intent(this, Settings.class);
            startActivity(intent);
        } else if (itemId == R.id.menu_intruder) {
            intent = new Intent(this, IntruderPhotos.class);
            startActivity(intent);
        } else if (itemId == R.id.menu_import) {
            importPhotos();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * mAdView.a is called with a newly built object on every resume, before super.onResume.
     */
    @Override
    protected void onResume() {
        this.mAdView.a(new com.google.android.gms.ads.c_2.a().a());
        super.onResume();
    }

    /**
     * Asks for confirmation before exporting the selected videos. On Ok the work runs either
     * directly or inside an adInterstitial or interstitialAd callback. Each path that runs it
     * first calls the a(cab) overload, then moveSelectedToGallery, which reads the lists filled by
     * a(MenuItem). Cancel does nothing, and the selection stays as it was.
     */
    void showMoveDialog() {
        // The font is loaded from the app's assets each time the dialog opens and is applied to
        // both typeface slots of the dialog.
        final Typeface createFromAsset = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/AppFont.ttf");
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this).onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {


                if (adInterstitial.a()) {
                    adInterstitial.b();
                    adInterstitial.a(new com.google.android.gms.ads.a_2() {
                        @Override
                        public void c() {
                            if (!inBackground) {
                                // a(actionMode) resolves to the overload that takes the bar, so
                                // the adapter's selection is cleared before the move starts.
                                VideoShowCase.this.a(actionMode);
                                moveSelectedToGallery();
                            }
                        }

                        @Override
                        public void d() {
                            com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
                        }
                    });
                } else {
                    if (interstitialAd.c()) {
                        interstitialAd.d();
                        interstitialAd.a(new com.facebook.ads.l() {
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
                                if (inBackground) {
                                    com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
                                } else {
                                    VideoShowCase.this.a(actionMode);
                                    moveSelectedToGallery();
                                    interstitialAd.a();
                                }
                            }
                        });
                    } else {
                        VideoShowCase.this.a(actionMode);
                        moveSelectedToGallery();
                    }
                }
            }
        }).onNegative(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {

            }
        }).title(R.string.confirmmoving).content(R.string.confirmmovingsubtitle, true).positiveText("Ok").negativeText("Cancel").theme(Theme.LIGHT).typeface(createFromAsset, createFromAsset).contentGravity(com.afollestad.materialdialogs.GravityEnum.START).titleGravity(com.afollestad.materialdialogs.GravityEnum.START).btnSelector(R.drawable.md_btn_selector_custom, com.afollestad.materialdialogs.DialogAction.POSITIVE).show();
    }

    /**
     * Follows the same confirmation flow as showMoveDialog but ends in deleteSelected. The Ok
     * paths clear the adapter's selection first, and deleteSelected still works because it uses
     * the copied lists.
     */
    void showDeleteDialog() {
        final Typeface createFromAsset = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/AppFont.ttf");
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this).onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {


                if (adInterstitial.a()) {
                    adInterstitial.b();
                    adInterstitial.a(new com.google.android.gms.ads.a_2() {
                        @Override
                        public void c() {
                            if (!inBackground) {
                                VideoShowCase.this.a(actionMode);
                                deleteSelected();
                            }
                        }

                        @Override
                        public void d() {
                            com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
                        }
                    });
                } else {
                    if (interstitialAd.c()) {
                        interstitialAd.d();
                        interstitialAd.a(new com.facebook.ads.l() {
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
                                if (inBackground) {
                                    com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
                                } else {
                                    VideoShowCase.this.a(actionMode);
                                    deleteSelected();
                                }
                            }
                        });
                    } else {
                        VideoShowCase.this.a(actionMode);
                        deleteSelected();
                    }
                }
            }
        }).onNegative(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {

            }
        }).title(R.string.confirmdelete).content(R.string.confirmdeletesubtitle, true).positiveText("Ok").negativeText("Cancel").theme(Theme.LIGHT).typeface(createFromAsset, createFromAsset).contentGravity(com.afollestad.materialdialogs.GravityEnum.START).titleGravity(com.afollestad.materialdialogs.GravityEnum.START).btnSelector(R.drawable.md_btn_selector_custom, com.afollestad.materialdialogs.DialogAction.POSITIVE).show();
    }

    /**
     * Exports each selected video out of the vault, then removes its vault file and thumbnail,
     * pairing selectedFiles.get(i) with selectedData.get(i).
     */
    void moveSelectedToGallery() {
        // The export target is a folder named after the app inside the public DCIM directory. It
        // is created before the loop.
        String galleryDir = Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_DCIM + "/" + getString(R.string.app_name);
        FileUtils.createOrExistsDir(galleryDir);
        if (selectedData.size() != 0) {
            for (int i = 0; i < selectedData.size(); i++) {

                // Output names use the current millisecond time and the loop index, for example
                // 5000_0.mp4 and 5000_1.mp4, so two exports in the same millisecond still get
                // different names.
                String newFile = galleryDir + "/" + "" + System.currentTimeMillis() + "_" + i + ".mp4";
                FileUtils.createOrExistsFile(newFile);


                try {
                    videoConverter.exportVideo(selectedFiles.get(i).getAbsolutePath(), newFile);
                } catch (Exception e) {
                    // a failed export keeps the video and its thumbnail in the vault
                    e.printStackTrace();
                    continue;
                }

                // The vault copy and its thumbnail are removed only after exportVideo returns
                // without throwing; the thumbnail is found through the video's base name.
                FileUtils.deleteFile(BaseActivity.thumbDir + "/" + FileUtils.getFileNameNoExtension(selectedFiles.get(i)) + ".bin");
                FileUtils.deleteFile(selectedFiles.get(i));
                // ArrayList.remove(Object) compares with equals, which for byte arrays is
                // identity. It therefore removes the first entry that is the very array held in
                // selectedData; an entry with equal bytes in a different array is not removed.
                previewData.remove(selectedData.get(i));
            }
            // The reload rebuilds previewData and videoFiles from the folders, so the lists match
            // what remains on disk.
            mediaLoader = new BackgroundTask(this);
            mediaLoader.listener = this;
            mediaLoader.execute();
        }
    }


    /**
     * Deletes each selected vault video and its .bin thumbnail, found by base name. It drops each
     * video's bytes from previewData by identity, as moveSelectedToGallery does, then restarts
     * mediaLoader to rebuild the lists. With no files selected it does nothing and does not
     * reload.
     */
    void deleteSelected() {
        if (selectedFiles.size() != 0) {
            for (int i = 0; i < selectedFiles.size(); i++) {
                FileUtils.deleteFile(BaseActivity.thumbDir + "/" + FileUtils.getFileNameNoExtension(
                        selectedFiles.get(i)) + ".bin");
                FileUtils.deleteFile(selectedFiles.get(i));
                previewData.remove(selectedData.get(i));
            }
            mediaLoader = new BackgroundTask(this);
            mediaLoader.listener = this;
            mediaLoader.execute();
        }
    }
}
