/*
 * Gates the vault behind a lock screen. On first launch it seeds default preferences and hands off
 * to IntroActivity. Otherwise it applies the saved day or night theme, routes the promo icons to
 * onClick, and arms each unlock the preferences enable: fingerprint, pattern or PIN. A correct
 * entry starts Navigation and finishes this activity, so the lock screen does not stay on the back
 * stack. Wrong entries are counted in per-method fields, and past a threshold an IntruderCapture
 * runs, either at once or from the c() callback registered on interstitialAd. setChanger swaps
 * between the PIN and pattern pads when both are enabled.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;
import com.andrognito.pinlockview.PinLockListener;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.g;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

import java.util.List;

import vault.photovideohide.picvidvault.galleryvault.DayNightSwitch.DayNightSwitcher;
import vault.photovideohide.picvidvault.galleryvault.adsutil.CustomViewIconTextTabsActivity;
import vault.photovideohide.picvidvault.galleryvault.intruder.IntruderCapture;
import vault.photovideohide.picvidvault.galleryvault.loader.GlideAlbumLoader;

@SuppressLint("ResourceType")
public class MainActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.pin_lock_view)
    PinLockView mPinLockView;
    @BindView(R.id.indicator_dots)
    IndicatorDots mIndicatorDots;
    @BindView(R.id.pattern_lock_view)
    PatternLockView mPatternLockView;
    @BindView(R.id.PinLayout)
    View pinLayout;
    @BindView(R.id.PatternLayout)
    View patternLayout;
    @BindView(R.id.security_changer)
    ImageView changer;
    private g interstitialAd;
    private ImageView adsImage;

    com.e.a.a.a.a_2 fingerprintManager;
    DayNightSwitcher dayNightController;
    /**
     * Each counter starts at 1 and lives only as long as this activity instance. It never needs
     * resetting after a correct entry, because a correct entry finishes the activity.
     */
    int fingerprintAttempts = 1, patternAttempts = 1, pinAttempts = 1;
    /**
     * Seeds first-launch defaults. PIN is the enabled unlock (UPIN true, UPATTERN and FPRINT
     * false), alerts and stealth are off, and the pattern path is visible. PATTERN holds the
     * literal text "null", not a null value. NEW is set true so onCreate sends the user to
     * IntroActivity. Despite its name, everything runs on the calling thread.
     */
    public void runInBackground() {
        PrefManager p = new PrefManager(this);
        p.putBoolean2("NEW", true);
        p.putBoolean2("FPRINT", false);
        p.putBoolean2("UPATTERN", false);
        p.putBoolean2("PVISIBLE", true);
        p.putBoolean2("UPIN", true);
        p.putBoolean2("ALERTS", false);
        p.putBoolean2("STEALTH", false);
        p.putBoolean2("DEFAULTCODE", true);
        p.putBoolean2("PINCODE", true);
        p.putString2("LANGUAGE", "en");
        p.putString2("PATTERN", "null");
        p.putBoolean2("Overlay", false);

    }

    ImageView moreAppsImage,rateUsImage,shareAppImage,privacyPolicyImage;

    /**
     * Asks the package manager for activities that match the intent as a default handler. A
     * non-empty list means startActivity will find a target instead of throwing
     * ActivityNotFoundException.
     */
    @SuppressLint("WrongConstant")
    public boolean isIntentAvailable(Intent intent) {
        return getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }



    @Override
    public void onClick(View view){

        switch (view.getId()){
            case R.id.imageRateUs:
                // The market: scheme targets the store app. If no app handles it, the
                // ActivityNotFoundException branch opens the same listing over https.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            case R.id.imageMoreApps:
                final Intent MoreApps = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
                // The check comes first so that a device with no handler gets a toast instead of a
                // crash.
                if (isIntentAvailable(MoreApps)) {
                    startActivity(MoreApps);
                } else {
                    Toast.makeText(this, "There is no app availalbe for this task", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ads:
                // The ads icon opens CustomViewIconTextTabsActivity directly, with no availability
                // check.
                final Intent SpecialOffer = new Intent(this, CustomViewIconTextTabsActivity.class);
                startActivity(SpecialOffer);
                break;
            case R.id.imageShareApp:
                // Builds a plain-text ACTION_SEND whose text is the app name, a recommendation
                // line and the store link ending in this package name. The system then offers the
                // apps that can send text.
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " - Let me recommend you this application! - https://play.google.com/store/apps/details?id=" + getPackageName());
                intent.setType("text/plain");
                if (isIntentAvailable(intent)) {
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "There is no app availalbe for this task", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.privacy_policy:
                Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse("http://www.vendor.example/privacy" ) );
               startActivity(browse);
                break;


        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // PrefManager and DayNightSwitcher are created before super.onCreate because the
        // first-launch check and the theme choice both happen before the layout exists.
        PrefManager prefManager = new PrefManager(this);
        dayNightController = new DayNightSwitcher(this);
        // Defaults are written only when NEW has never been stored, so a returning user's settings
        // are not overwritten.
        if(!prefManager.contains("NEW"))
            runInBackground();


        // NEW being true, as seeded by runInBackground, sends the user to IntroActivity and
        // finishes this activity.
        if (prefManager.getBoolean("NEW")) {
            Intent i = new Intent(MainActivity.this, IntroActivity.class);
            startActivity(i);
            finish();
        }
        else{
            // The theme is picked before super.onCreate and setContentView, the point by which an
            // activity's theme must be settled for the inflated layout to use it.
            if(dayNightController.isNightMode()) {
                dayNightController.applyTheme(R.style.AppTheme_Base_Night);
            }
            else {
                dayNightController.applyTheme(R.style.AppTheme_Base_Light);
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Both libraries are initialised with the application context before anything later in
        // this class calls ToastUtils. Album is given GlideAlbumLoader as its loader.
        Utils.init(getApplication());
        Album.initialize(AlbumConfig.newBuilder(getApplicationContext()).setAlbumLoader(new GlideAlbumLoader()).build());
        // Binding must follow setContentView, since MainActivity_ViewBinding looks up required
        // views in the inflated layout and throws if one is missing.
        ButterKnife.bind(this);

            Window window = this.getWindow();

            // setStatusBarColor exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(getResources().getColor(R.color.teal_A700));
            }

        // These icons are looked up by hand rather than bound, and all of them share onClick,
        // which switches on the view id.
        adsImage=(ImageView)findViewById(R.id.ads);
        rateUsImage=(ImageView)findViewById(R.id.imageRateUs);
        shareAppImage=(ImageView)findViewById(R.id.imageShareApp);
        moreAppsImage=(ImageView)findViewById(R.id.imageMoreApps);
        privacyPolicyImage=(ImageView)findViewById(R.id.privacy_policy);


        adsImage.setOnClickListener(this);
        rateUsImage.setOnClickListener(this);
        moreAppsImage.setOnClickListener(this);
        shareAppImage.setOnClickListener(this);
        privacyPolicyImage.setOnClickListener(this);

        // The shake animation is started once on the ads icon at creation.
        Animation myanim= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.shake);
        adsImage.startAnimation(myanim);


        // interstitialAd is built and given its id and a request here, before any failure handler
        // below can call a() or b() on it.
        interstitialAd = new g(this);

        interstitialAd.a("YOUR_ADMOB_INTERSTITIAL_ID");
        interstitialAd.a(new com.google.android.gms.ads.c_2.a().a());
        boolean isStealthMode = prefManager.getBoolean("STEALTH");
        // When STEALTH is set, MainActivity's own component is set to enabled, and DONT_KILL_APP
        // keeps the running process alive.
        if (isStealthMode) {
            PackageManager packageManager = getPackageManager();
            ComponentName componentName = new ComponentName(this, MainActivity.class);
            packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }


        // Attaching the dots makes the indicator follow each digit typed on the pad.
        mPinLockView.attachIndicatorDots(mIndicatorDots);
        // The changer icon is shown only when both PIN and pattern are enabled. With either one
        // alone there is nothing to switch to.
        if (!(prefManager.getBoolean("UPATTERN") && prefManager.getBoolean("UPIN"))) {
            changer.setVisibility(View.GONE);
        }
        // with the pattern alone (no PIN, no changer) the pattern pad is the one shown
        if (prefManager.getBoolean("UPATTERN") && !prefManager.getBoolean("UPIN")) {
            pinLayout.setVisibility(View.GONE);
            patternLayout.setVisibility(View.VISIBLE);
        }
        // The fingerprint path is armed only when FPRINT is set and fingerprintManager.c() returns
        // true. Otherwise the PIN or pattern pad is the only way in.
        if (prefManager.getBoolean("FPRINT")) {
            fingerprintManager = new com.e.a.a.a.a_2(this);
            if (fingerprintManager.c()) {
                fingerprintManager.a(5, new com.e.a.a.a.b.a.b() {
                    @Override
                    public void a() {
                        // The no-argument callback is the success path: it opens Navigation and
                        // finishes the lock screen.
                        Intent i = new Intent(MainActivity.this, Navigation.class);
                        startActivity(i);
                        finish();
                    }

                    @Override
                    public void a(boolean canBeReused) {
                    }

                    @Override
                    public void a(int errMsgId) {
                        // The int callback is handled as a failed read. Failures 1 to 4 report 5
                        // minus the counter as remaining, so the first says 4 left and the fourth
                        // says 1 left. From the fifth on, the counter stays at 5 and every further
                        // failure takes the capture branch. Unlike the pattern and PIN paths, this
                        // one does not check ALERTS.
                        if (fingerprintAttempts < 5) {
                            ToastUtils.showShort("Unable to recognize fingerprint,you have " + (5 - fingerprintAttempts) + " left");
                            fingerprintAttempts++;
                        } else {
                            ToastUtils.showShort("Fingerprint suspended for 30 seconds");
                            // When interstitialAd.a() is true, b() is called and the capture is
                            // deferred to the c() callback of the listener registered afterwards.
                            // Otherwise IntruderCapture, given BaseActivity.intruderDir, runs
                            // straight away.
                            if (interstitialAd.a()) {
                                interstitialAd.b();
                                interstitialAd.a(new com.google.android.gms.ads.a_2() {
                                    @Override
                                    public void c() {
                                        IntruderCapture intruderCapture = new IntruderCapture(MainActivity.this, vault.photovideohide.picvidvault.galleryvault.BaseActivity.intruderDir);
                                        intruderCapture.capture();
                                    }
                                });
                            } else {
                                IntruderCapture intruderCapture = new IntruderCapture(MainActivity.this, vault.photovideohide.picvidvault.galleryvault.BaseActivity.intruderDir);
                                intruderCapture.capture();
                            }

                        }
                    }

                    @Override
                    public void b() {

                    }
                });
            }
        }


        // With PVISIBLE false, the pattern view is put in stealth mode, so the path is not drawn
        // while the user traces it.
        if (prefManager.getBoolean("UPATTERN")) {
            if(!prefManager.getBoolean("PVISIBLE"))
                mPatternLockView.setInStealthMode(true);
            else
                mPatternLockView.setInStealthMode(false);
            mPatternLockView.addPatternLockListener(new PatternLockViewListener() {

                @Override
                public void onStarted() {

                }

                @Override
                public void onProgress(List<PatternLockView.Dot> pattern) {

                }

                @Override
                public void onCleared() {


                }

                @Override
                public void onComplete(List<PatternLockView.Dot> pattern) {
                    // The drawn dots are converted with PatternLockUtils.patternToString and
                    // compared as text with the stored PATTERN. The default seeded by
                    // runInBackground is the literal "null".
                    boolean isPatternCorrect = StringUtils.equals(PatternLockUtils.patternToString(mPatternLockView, pattern), prefManager.getString("PATTERN"));
                    if (isPatternCorrect) {
                        // The drawn pattern is cleared before Navigation is started and the
                        // activity finishes.
                        mPatternLockView.clearPattern();
                        Intent i = new Intent(MainActivity.this, Navigation.class);
                        startActivity(i);
                        finish();
                    } else {
                        // With ALERTS on, the first two wrong patterns only raise patternAttempts
                        // from 1 to 3. The third and every later one take the capture branch,
                        // since the counter never goes past 3. With ALERTS off, nothing is
                        // counted.
                        if (prefManager.getBoolean("ALERTS")) {
                            if (patternAttempts < 3) {
                                patternAttempts++;
                            } else {
                                if (interstitialAd.a()) {
                                    interstitialAd.b();
                                    interstitialAd.a(new com.google.android.gms.ads.a_2() {
                                        @Override
                                        public void c() {
                                            IntruderCapture intruderCapture = new IntruderCapture(MainActivity.this, vault.photovideohide.picvidvault.galleryvault.BaseActivity.intruderDir);
                                            intruderCapture.capture();
                                        }
                                    });
                                } else {
                                    IntruderCapture intruderCapture = new IntruderCapture(MainActivity.this, vault.photovideohide.picvidvault.galleryvault.BaseActivity.intruderDir);
                                    intruderCapture.capture();
                                }

                            }

                        }
                        // The rubber-band animation and the clear run for every wrong pattern,
                        // whether or not a capture was started.
                        YoYo.with(Techniques.RubberBand)
                                .duration(700)
                                .playOn(findViewById(R.id.pattern_lock_view));
                        mPatternLockView.clearPattern();
                    }
                }
            });
        }
        if (prefManager.getBoolean("UPIN")) {
            mPinLockView.setPinLockListener(new PinLockListener() {
                @Override
                public void onPinChange(int pinLength, String intermediatePin) {

                }

                @Override
                public void onEmpty() {

                }

                @Override
                public void onComplete(String pin) {
                    // The completed PIN is compared as text with the PIN preference, which
                    // runInBackground does not seed.
                    boolean isPinCorrect = StringUtils.equals(pin, prefManager.getString("PIN"));

                    if(isPinCorrect) {
                        Intent i = new Intent(MainActivity.this, Navigation.class);
                        // Navigation is started first, then the pad is reset and the activity
                        // finished.
                        startActivity(i);
                        mPinLockView.resetPinLockView();
                        finish();
                    }
                    else {

                        // Shaking and resetting come before the attempt count, so the pad is
                        // cleared even when the capture branch runs.
                        YoYo.with(Techniques.Shake)
                                .duration(700)
                                .playOn(findViewById(R.id.pin_lock_view));
                        mPinLockView.resetPinLockView();
                        // This uses the same threshold as the pattern. With ALERTS on, wrong PINs
                        // one and two raise pinAttempts to 3. The third and later ones run
                        // IntruderCapture, either directly or from interstitialAd's c() callback.
                        if (prefManager.getBoolean("ALERTS")) {
                            if (pinAttempts < 3) {
                                pinAttempts++;
                            } else {
                                if (interstitialAd.a()) {
                                    interstitialAd.b();
                                    interstitialAd.a(new com.google.android.gms.ads.a_2() {
                                        @Override
                                        public void c() {
                                            IntruderCapture intruderCapture = new IntruderCapture(MainActivity.this, vault.photovideohide.picvidvault.galleryvault.BaseActivity.intruderDir);
                                            intruderCapture.capture();
                                        }
                                    });
                                } else {
                                    IntruderCapture intruderCapture = new IntruderCapture(MainActivity.this, vault.photovideohide.picvidvault.galleryvault.BaseActivity.intruderDir);
                                    intruderCapture.capture();
                                }

                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Clears both inputs first, so a half-entered PIN or pattern is not left on the pad being
     * hidden. The icon then becomes dial while the pattern pad shows and pattern while the PIN pad
     * shows. If neither layout is visible, nothing changes.
     */
    @OnClick(R.id.security_changer)
    void setChanger() {
        mPinLockView.resetPinLockView();
        mPatternLockView.clearPattern();
        if (pinLayout.getVisibility() == View.VISIBLE) {
            pinLayout.setVisibility(View.GONE);
            patternLayout.setVisibility(View.VISIBLE);
            changer.setImageDrawable(getResources().getDrawable(R.drawable.dial));
        } else if (patternLayout.getVisibility() == View.VISIBLE) {
            patternLayout.setVisibility(View.GONE);
            pinLayout.setVisibility(View.VISIBLE);
            changer.setImageDrawable(getResources().getDrawable(R.drawable.pattern));
        }
    }
}
