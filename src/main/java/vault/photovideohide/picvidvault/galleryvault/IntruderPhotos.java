/*
 * Shows the photos kept in intruderDir in a grid. A BackgroundTask drives the TaskListener
 * callbacks here: runInBackground reads each .bin file, base64-decodes it into the static
 * decryptedPhotos list and refreshes the adapter on the UI thread, and onResult then picks which
 * of the grid, the loading view and the empty view to show. The menu's delete item opens a dialog
 * that wipes the directory and resets the list and adapter. Facebook and AdMob ads load in
 * onCreate, and a theme change reported by DayNightSwitcher is applied in onResume by recreating
 * the activity.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

import vault.photovideohide.picvidvault.galleryvault.DayNightSwitch.DayNightSwitcher;
import vault.photovideohide.picvidvault.galleryvault.adapter.AutoFitGridLayoutManager;
import vault.photovideohide.picvidvault.galleryvault.adapter.IntruderPhotoAdapter;
import vault.photovideohide.picvidvault.galleryvault.loader.BackgroundTask;
import vault.photovideohide.picvidvault.galleryvault.loader.TaskListener;

public class IntruderPhotos extends BaseActivity implements TaskListener {

    @BindView(R.id.intruder_recycler)
    RecyclerView intruder_recycler;

    IntruderPhotoAdapter photoAdapter;
    /**
     * Static, so it is shared by every instance of this activity and outlives it. runInBackground
     * and the clear dialog replace the reference with a new list rather than emptying the old one.
     */
    public static ArrayList<byte[]> decryptedPhotos = new ArrayList<>();

    BackgroundTask loadTask;

    @BindView(R.id.convert)
    Button convert;

    @BindView(R.id.loading_layout)
    View loadingView;

    @BindView(R.id.noPhotosFound)
    View noPhotosFound;

    Toolbar toolbar;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.AdRequest adRequest;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    DayNightSwitcher themeSwitch;

    /**
     * Any exception while adding or loading the AdMob banner is caught and dropped, and the
     * activity carries on without it.
     */
    private void addAdMobBanner() {
        try {


            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
            adView.setAdUnitId("ADMOB_BANNER_AD_UNIT_ID");
            LinearLayout layout = findViewById(R.id.banner_container);
            layout.addView(adView);
            adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception exp) {

        }
    }

    public void addFacebookBanner() {
        // The banner is built on the application context and placed in banner_container before
        // loadAd is called.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(getApplicationContext(), "FACEBOOK_BANNER_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        LinearLayout layout = findViewById(R.id.banner_container);// Add the ad view to your activity layout
        layout.addView(adView); // Set an adListener
        adView.setAdListener(new com.facebook.ads.AdListener() {
            // falls back to an AdMob banner when the Facebook banner fails
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                addAdMobBanner();
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

        }); // Request an ad
        adView.loadAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is chosen from the night-mode setting before setContentView, so the layout is
        // inflated after it has been applied.
        themeSwitch = new DayNightSwitcher(this);
        if (themeSwitch.isNightMode()) {
            themeSwitch.applyTheme(R.style.AppTheme_Base_Night);
        } else
            themeSwitch.applyTheme(R.style.AppTheme_Base_Light);
        setContentView(R.layout.activity_intruder_photos);
        ButterKnife.bind(this);

        addFacebookBanner();
        //admob interstitial
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ADMOB_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        //facebook interstitial
        facebookInterstitial = new com.facebook.ads.InterstitialAd(IntruderPhotos.this, "FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
        facebookInterstitial.loadAd();

        toolbar = findViewById(R.id.showcase_toolbar);
        setSupportActionBar(toolbar);
        loadTask = new BackgroundTask(IntruderPhotos.this);
        // The listener is set before execute so that the task's callbacks reach this activity.
        loadTask.listener = IntruderPhotos.this;
        loadTask.execute();

        // The column width passed is a third of the screen width; for example, a 1080 px screen
        // gives 360.
        intruder_recycler.setLayoutManager(new AutoFitGridLayoutManager(this, ScreenUtils.getScreenWidth() / 3));

        photoAdapter = new IntruderPhotoAdapter(IntruderPhotos.this, decryptedPhotos);
        intruder_recycler.setAdapter(photoAdapter);
    }

    @Override
    public void runInBackground() {
        // Only files whose names end in .bin are read. Each one is base64-decoded and appended,
        // and its file index i is passed to refreshPhotoItem.
        List<File> lstOfAllFiles = FileUtils.listFilesInDirWithFilter(intruderDir, new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().endsWith(".bin");
            }
        });
        // A fresh list replaces the static one, so photos from an earlier load are not repeated.
        decryptedPhotos = new ArrayList<>();
        long start = System.nanoTime();
        for (int i = 0; i < lstOfAllFiles.size(); i++) {

            try {
                byte[] encrypted = FileIOUtils.readFile2BytesByStream(lstOfAllFiles.get(i));
                byte[] decrypted = EncodeUtils.base64Decode(encrypted);
                decryptedPhotos.add(decrypted);
                refreshPhotoItem(i);

            } catch (Exception e) {
                // A file that fails to read or decode is logged and skipped, and the loop moves on
                // to the next file.
                Log.e("WTF", "" + e);

            }

        }
        long end = System.nanoTime();
        long elapsedTime = end - start;
        // Converts nanoseconds to milliseconds by integer division; for example, 2,500,000,000 ns
        // logs 2500.
        long elapsedTimeInMillis = elapsedTime / 1000000;
        Log.e("__", "Elapsed time in milliseconds: " + elapsedTimeInMillis);

    }

    @Override
    public void onResult(String result) {


        // The state is chosen from two counts, adapter items A and decoded photos N. A≠N with N>0
        // (for example 0 against 4) rebuilds the adapter and hides loading; A=N=0 shows the empty
        // view; A≠N with N=0 rebuilds with the empty list and hides loading only; A=N>0 hides both
        // the loading and empty views.
        if (photoAdapter.getItemCount() != decryptedPhotos.size() && decryptedPhotos.size() != 0) {

            // Adapter replacement is posted to the main looper, while the visibility change below
            // runs directly in this callback.
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    photoAdapter = new IntruderPhotoAdapter(IntruderPhotos.this, decryptedPhotos);
                    intruder_recycler.setAdapter(photoAdapter);
                }
            });

            loadingView.setVisibility(View.GONE);
        } else if (photoAdapter.getItemCount() == decryptedPhotos.size() && decryptedPhotos.size() == 0) {
            loadingView.setVisibility(View.GONE);
            noPhotosFound.setVisibility(View.VISIBLE);

        } else if (photoAdapter.getItemCount() != decryptedPhotos.size() && decryptedPhotos.size() == 0) {

            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    photoAdapter = new IntruderPhotoAdapter(IntruderPhotos.this, decryptedPhotos);
                    intruder_recycler.setAdapter(photoAdapter);
                }
            });
            loadingView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            noPhotosFound.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBegin() {
        // Creates intruderDir if it does not exist yet.
        FileUtils.createOrExistsDir(intruderDir);
    }

    @Override
    public void onProgress(int progress) {

    }

    public void refreshPhotoItem(final int position) {
        // notifyItemRangeChanged and notifyItemChanged touch views, so they run on the UI thread.
        // This method is called from runInBackground.
        IntruderPhotos.this.runOnUiThread(new Runnable() {
            public void run() {
                // Marks the range that starts at position, with a count equal to the current list
                // size, and then the single item at that position.
                photoAdapter.notifyItemRangeChanged(position, decryptedPhotos.size());
                photoAdapter.notifyItemChanged(position);
            }
        });
    }

    //-----------------------------------------clear dialog-----------------------------------------------//

    void showClearDialog() {
        // The app font is loaded from assets each time the dialog opens and is passed to both
        // typeface slots.
        Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/AppFont.ttf");
        new MaterialDialog.Builder(IntruderPhotos.this)
                .onPositive(new MaterialDialog.SingleButtonCallback() {

                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // At most one interstitial is shown: AdMob first, and Facebook only if
                        // AdMob has none loaded. The clear goes ahead either way.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else if (facebookInterstitial.isAdLoaded()) {
                            facebookInterstitial.show();
                        }

                        // Deletes every file in intruderDir, not only .bin files, then swaps in an
                        // empty list and adapter and shows the empty view.
                        List<File> lstOfAllFiles = FileUtils.listFilesInDir(intruderDir);
                        for (int i = 0; i < lstOfAllFiles.size(); i++) {
                            FileUtils.deleteFile(lstOfAllFiles.get(i));
                        }
                        decryptedPhotos = new ArrayList<>();
                        photoAdapter = new IntruderPhotoAdapter(IntruderPhotos.this, decryptedPhotos);
                        intruder_recycler.setAdapter(photoAdapter);
                        noPhotosFound.setVisibility(View.VISIBLE);
                    }

                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                })
                .title(R.string.clearIntruder)
                .content(R.string.clearIntruderSub, true)
                .positiveText("Ok")
                .negativeText("Cancel")
                .theme(Theme.LIGHT)
                .typeface(tf, tf)
                .contentGravity(GravityEnum.START)
                .titleGravity(GravityEnum.START)
                .btnSelector(R.drawable.md_btn_selector_custom, DialogAction.POSITIVE)
                .show();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.intruders_menu, menu);
        if (themeSwitch.isNightMode()) {
            // Runs once, for index 0 only: the first menu item's icon is tinted white in night
            // mode and black otherwise. mutate keeps the tint off other users of the same
            // drawable.
            for (int i = 0; i < 0 + 1; i++) {
                Drawable drawable = menu.getItem(i).getIcon();
                if (drawable != null) {
                    drawable.mutate();
                    drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
            }

        } else {
            for (int i = 0; i < 0 + 1; i++) {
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
    protected void onDestroy() {

        // Only the Facebook interstitial is destroyed here, before the superclass teardown.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // The delete item opens the confirmation dialog, and every item still falls through to
            // the superclass handler.
            case R.id.menu_delete:
                showClearDialog();
                break;

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        // On a reported theme change, the matching theme is applied and the flag is cleared. Then
        // recreate is posted with a 1 ms delay on a Handler for the current thread's looper, so it
        // runs after this onResume returns.
        if (themeSwitch.isThemeChanged()) {
            if (themeSwitch.isNightMode()) {

                themeSwitch.applyTheme(R.style.AppTheme_Base_Night);

            } else {

                themeSwitch.applyTheme(R.style.AppTheme_Base_Light);
            }
            themeSwitch.setThemeChanged(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recreate();
                }
            }, 1);
        }
        super.onResume();
    }

}
