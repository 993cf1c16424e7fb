/*
 * Video player screen with a horizontal strip of previews. onCreate reads the start index from the
 * position extra, shows VideoShowCase.previewData in the strip and plays VideoShowCase.videoFiles
 * at that index. Tapping a preview releases the current player and plays the tapped index, so the
 * two lists must line up index for index. Each player reads its file through a data source built
 * from VaultFiles' cipher, key and IV. The player view is static so BaseActivity.onAppBackground
 * can release it; back and onDestroy release it too.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import java.io.File;

import vault.photovideohide.picvidvault.galleryvault.TGallery.GalleryItemListener;
import vault.photovideohide.picvidvault.galleryvault.adapter.GalleryAdapter;
import vault.photovideohide.picvidvault.galleryvault.crypto.VaultDataSourceFactory;
import vault.photovideohide.picvidvault.galleryvault.crypto.VaultFiles;

@SuppressLint("ResourceType")
public class videoplayer extends BaseActivity {
    @BindView(R.id.video_recycler)
    RecyclerView video_recycler;
    @BindView(R.id.fullscreenIcon)
    ImageView fullscreenIcon;
    /**
     * Static, so BaseActivity can release the player when the app goes to the background.
     * onDestroy clears it while it still points to this screen's view.
     */
    @SuppressLint("StaticFieldLeak")
    public static SimpleExoPlayerView playerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    GalleryAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Index into VideoShowCase.videoFiles; it stays 0 when the intent has no extras.
     */
    int startPosition;
    /**
     * Back reads fullscreen to leave full screen before anything else. savedPosition holds the
     * playback position across that switch.
     */
    boolean fullscreen = false;
    long savedPosition = 0;

    /**
     * The position is read before switching to portrait and sought back afterwards. The view then
     * returns to fit scaling and shows the expand icon.
     */
    void exitFullscreen() {
        savedPosition = playerView.getPlayer().getCurrentPosition();
        ScreenUtils.setPortrait(this);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        playerView.getPlayer().seekTo(savedPosition);
        fullscreenIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_fullscreen_expand));
        fullscreen = false;
    }

    /**
     * Creates and attaches a new player on each call, so callers must release the previous one
     * first, as onItemClicked does. One bandwidth meter feeds both the adaptive track selection
     * and the data source factory.
     */
    public void playVideo(int startPosition) {

        File f = VideoShowCase.videoFiles.get(startPosition);
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter));
        SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        playerView.setPlayer(player);

        try {
            // If building the source fails, the error is printed and the attached player is left
            // unprepared.
            VaultDataSourceFactory factory = new VaultDataSourceFactory(VaultFiles.cipher, VaultFiles.keySpec, VaultFiles.ivSpec, bandwidthMeter);

            DefaultExtractorsFactory videoExtractorsFactory = new DefaultExtractorsFactory();
            ExtractorMediaSource videoSource = new ExtractorMediaSource(
                    Uri.fromFile(f),
                    factory, videoExtractorsFactory, null, null);

            player.prepare(videoSource);
            player.setPlayWhenReady(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow follows the same path as back, including leaving full screen.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // In full screen the first back only restores portrait. The next back releases the player,
        // and exiting tells BaseActivity that the coming focus loss is in-app navigation.
        if (fullscreen) {
            exitFullscreen();
            return;
        }
        playerView.getPlayer().release();
        exiting = true;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Immersive sticky mode hides the status and navigation bars, which reappear briefly after
        // a swipe from the edge.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        setContentView(R.layout.activity_videoplayer);
        ButterKnife.bind(this);

        // playerView is static and has no @BindView, so it is looked up here after
        // ButterKnife.bind.
        playerView = (SimpleExoPlayerView) findViewById(R.id.simpleexoplayerview2);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        video_recycler = findViewById(R.id.video_recycler);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            startPosition = bundle.getInt("position", 0);
        }
        layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        adapter = new GalleryAdapter(this, VideoShowCase.previewData, new GalleryItemListener() {
            @Override
            public void onItemClicked(final int position) {
                // The old player is released and detached before playVideo creates the next, so
                // one player is alive at a time.
                playerView.getPlayer().release();
                playerView.setPlayer(null);
                video_recycler.scrollToPosition(position);
                playVideo(position);
            }

        });
        video_recycler.setLayoutManager(layoutManager);
        video_recycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        video_recycler.scrollToPosition(startPosition);
        playVideo(startPosition);
    }

    /**
     * A screen destroyed without back (a rotation) releases its player here, and the static view
     * no longer holds it.
     */
    @Override
    protected void onDestroy() {
        SimpleExoPlayerView view = findViewById(R.id.simpleexoplayerview2);
        if (view.getPlayer() != null) {
            view.getPlayer().release();
            view.setPlayer(null);
        }
        // The static is cleared only while it still points at this screen's view, so another
        // instance's view stays in place.
        if (playerView == view) {
            playerView = null;
        }
        super.onDestroy();
    }
}
