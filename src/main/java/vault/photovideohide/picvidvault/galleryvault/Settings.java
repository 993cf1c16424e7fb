/*
 * Shows the vault's settings screen. It picks a light or night theme before inflating, restores
 * each switch from a PrefManager boolean key, then attaches listeners that write each switch
 * change back under the same key. runInBackground runs before those listeners are attached in
 * onCreate, so restoring the saved state neither writes preferences nor plays the panel
 * animations. The pattern, PIN and stealth switches also reveal or collapse their sub-settings
 * panels with YoYo animations, and the day/night switch stores the choice, swaps the theme and
 * recreates the activity. A Facebook banner is requested first, and an AdMob banner is added to
 * the same container if that fails.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.fingerprint.auth.core.helper.FingerprintHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.suke.widget.SwitchButton;

import java.util.List;
import java.util.Locale;

import vault.photovideohide.picvidvault.galleryvault.DayNightSwitch.DayNightSwitch;
import vault.photovideohide.picvidvault.galleryvault.DayNightSwitch.DayNightSwitchAnimListener;
import vault.photovideohide.picvidvault.galleryvault.DayNightSwitch.DayNightSwitchListener;
import vault.photovideohide.picvidvault.galleryvault.DayNightSwitch.DayNightSwitcher;

@SuppressLint("ResourceType")
public class Settings extends BaseActivity {

    /**
     * Each switch maps to one boolean preference key: use_fprint to FPRINT, use_pattern to
     * UPATTERN, pattern_visible to PVISIBLE, use_pin to UPIN, use_alert to ALERTS, use_stealth to
     * STEALTH, use_default_code to DEFAULTCODE and use_pin_code to PINCODE. runInBackground reads
     * these keys and the listeners set in onCreate write them.
     */
    @BindView(R.id.use_fingerprint)
    SwitchButton use_fprint;
    @BindView(R.id.use_pattern)
    SwitchButton use_pattern;
    @BindView(R.id.pattern_visible)
    SwitchButton pattern_visible;
    @BindView(R.id.use_pin)
    SwitchButton use_pin;
    @BindView(R.id.use_alert)
    SwitchButton use_alert;
    @BindView(R.id.use_stealth)
    SwitchButton use_stealth;
    @BindView(R.id.use_default_code)
    SwitchButton use_default_code;
    @BindView(R.id.use_pin_code)
    SwitchButton use_pin_code;

    /**
     * Created in onCreate before super.onCreate. Its isNightMode() decides both the theme applied
     * at creation and the starting position of the day/night switch in runInBackground.
     */
    DayNightSwitcher themeManager;


    /**
     * Sub-settings panels that are shown only while their switch is on. On restore, VISIBLE or
     * GONE is set directly; on a toggle, it is set through an animation callback.
     */
    @BindView(R.id.pattern_settings)
    View pattern_settings;

    @BindView(R.id.pin_settings)
    View pin_settings;

    @BindView(R.id.stealth_settings)
    View stealth_settings;
    @BindView(R.id.fr_lang)
    TextView textView;

    @BindView(R.id.dayornight)

    DayNightSwitch dayNightSwitch;
    @BindView(R.id.settings_progress)
    ProgressBar progressBar;
    /**
     * Row around the fingerprint switch, dimmed to half opacity when the device reports no
     * fingerprint support.
     */
    @BindView(R.id.use_fingerprint_layout)
    View FprintLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Holds the last AdMob request and is assigned only when loadAdMobBanner reaches the request
     * step.
     */
    private AdRequest adRequest;

    /**
     * Builds an AdMob banner in code and appends it to banner_container; it is called only from
     * the Facebook banner's onError. Any exception, for example from a null container lookup, is
     * swallowed, which leaves the screen without this banner.
     */
    private void loadAdMobBanner() {
        try {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.g);
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            LinearLayout layout = findViewById(R.id.banner_container);
            layout.addView(adView);
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception ignored) {

        }

    }

    /**
     * Copies the saved preferences into the bound views and is called once from onCreate after
     * ButterKnife.bind, since it dereferences the bound fields. No switch listener is attached yet
     * at that point, so the setChecked calls here trigger no preference writes or panel
     * animations.
     */
    public void runInBackground() {
        PrefManager prefManager = new PrefManager(this);

        // The switch position follows themeManager rather than the DARK_THEME key, so it matches
        // the theme onCreate chose for this instance.
        if (themeManager.isNightMode()) {

            dayNightSwitch.setIsNight(true, true);
        } else {

            dayNightSwitch.setIsNight(false, true);
        }
        // The hardware check overrides the saved value. Without fingerprint support the switch is
        // forced off and disabled even if FPRINT is true, and the stored key itself is left
        // unchanged.
        if (!new FingerprintHelper(this).isFingerprintAvailable()) {

            FprintLayout.setAlpha(0.5f);
            use_fprint.setChecked(false);
            use_fprint.setEnabled(false);
        } else if (prefManager.getBoolean("FPRINT")) {
            use_fprint.setChecked(true);
        } else {
            use_fprint.setChecked(false);
        }
        // Panels are set without animation on restore, so a screen opened with UPATTERN false
        // starts with the pattern panel already collapsed.
        if (prefManager.getBoolean("UPATTERN")) {
            use_pattern.setChecked(true);
            pattern_settings.setVisibility(View.VISIBLE);
        } else {
            use_pattern.setChecked(false);
            pattern_settings.setVisibility(View.GONE);
        }
        if (prefManager.getBoolean("UPIN")) {
            use_pin.setChecked(true);
            pin_settings.setVisibility(View.VISIBLE);
        } else {
            use_pin.setChecked(false);
            pin_settings.setVisibility(View.GONE);
        }
        // ALERTS, DEFAULTCODE, PINCODE and PVISIBLE only set their switch, because they have no
        // sub-settings panel.
        if (prefManager.getBoolean("ALERTS")) {
            use_alert.setChecked(true);
        } else {
            use_alert.setChecked(false);
        }
        if (prefManager.getBoolean("STEALTH")) {
            use_stealth.setChecked(true);
            stealth_settings.setVisibility(View.VISIBLE);
        } else {
            use_stealth.setChecked(false);
            stealth_settings.setVisibility(View.GONE);
        }
        if (prefManager.getBoolean("DEFAULTCODE")) {
            use_default_code.setChecked(true);
        } else {
            use_default_code.setChecked(false);
        }
        if (prefManager.getBoolean("PINCODE")) {
            use_pin_code.setChecked(true);
        } else {
            use_pin_code.setChecked(false);
        }
        if (prefManager.getBoolean("PVISIBLE")) {
            pattern_visible.setChecked(true);
        } else {
            pattern_visible.setChecked(false);
        }
    }

    /**
     * Adds a Facebook Audience Network banner to banner_container and registers a listener whose
     * only action is the AdMob fallback in onError; the other callbacks do nothing. The Facebook
     * view stays in the container, so a fallback banner is appended after it.
     */
    public void loadFacebookBanner() {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(getApplicationContext(), "YOUR_PLACEMENT_ID",
                com.facebook.ads.AdSize.c);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to an AdMob banner when the Facebook banner fails
                loadAdMobBanner();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adView.a();
    }

    @OnClick
    void change_pattern() {
        startActivity(new Intent(Settings.this, PatternSetup.class));
    }

    @OnClick
    void change_pin() {
        startActivity(new Intent(Settings.this, PinSetup.class));
    }


    @OnClick
    void privacy_policy() {
        // Opens the policy page in whichever app handles ACTION_VIEW for this URI; startActivity
        // throws ActivityNotFoundException if no app does.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://company.example/privacy")));
    }

    @OnClick
    void tutorial() {
        startActivity(new Intent(Settings.this, IntroActivity.class));
    }

    /**
     * Order matters here. The theme is applied before super.onCreate and setContentView so the
     * layout inflates with it. ButterKnife.bind must come before runInBackground, the banner
     * lookup and every listener, because all of them use the bound fields or the inflated
     * container.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        final PrefManager prefManager = new PrefManager(this);


        themeManager = new DayNightSwitcher(this);
        if (themeManager.isNightMode()) {
            themeManager.applyTheme(R.style.AppTheme_Base_Night);
        } else {
            themeManager.applyTheme(R.style.AppTheme_Base_Light);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        runInBackground();
        loadFacebookBanner();
        // A tap stores DARK_THEME at once, but the theme swap waits for the switch's onAnimEnd,
        // and each tap installs a new anim listener in place of the previous one. Example:
        // switching to night writes DARK_THEME=true; at animation end it marks night mode, applies
        // AppTheme_Base_Night and recreates, and the new onCreate then finds isNightMode() true.
        dayNightSwitch.setListener(new DayNightSwitchListener() {
            @Override
            public void onSwitch(boolean isNight) {
                if (isNight) {
                    prefManager.putBoolean2("DARK_THEME", true);

                    dayNightSwitch.setAnimListener(new DayNightSwitchAnimListener() {
                        @Override
                        public void onAnimEnd() {

                            themeManager.setNight(true);
                            themeManager.applyTheme(R.style.AppTheme_Base_Night);

                            // recreate() runs onCreate again, which picks the theme from
                            // themeManager.isNightMode() and not from DARK_THEME. Both are written
                            // here so they agree.
                            recreate();
                        }

                        @Override
                        public void onAnimValueChanged(float currentProgress) {

                        }

                        @Override
                        public void onAnimStart() {

                        }
                    });
                }
                // Mirror of the night branch: DARK_THEME false, night mode off, the light theme,
                // then recreate.
                if (!isNight) {
                    prefManager.putBoolean2("DARK_THEME", false);
                    dayNightSwitch.setAnimListener(new DayNightSwitchAnimListener() {
                        @Override
                        public void onAnimEnd() {

                            themeManager.setNight(false);
                            themeManager.applyTheme(R.style.AppTheme_Base_Light);

                            recreate();
                        }

                        @Override
                        public void onAnimValueChanged(float currentProgress) {

                        }

                        @Override
                        public void onAnimStart() {

                        }
                    });
                }

            }
        });
        // Sets the process default Locale and the base context's resource configuration to French.
        // The activity is not recreated, so views that are already inflated keep their text, and
        // only strings resolved later from these resources come out in French.
        textView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                String languageToLoad  = "fr";
                Locale locale = new Locale(languageToLoad);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());


            }

        });

        // Turning stealth on requests the PHONE permission group and then stores STEALTH=true
        // without waiting for the result. Both permission callbacks are empty, so the setting
        // stays on whether or not the permission is granted.
        use_stealth.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    com.yanzhenjie.permission.AndPermission.with(Settings.this).permission(com.yanzhenjie.permission.Permission.PHONE)
                            .callback(new com.yanzhenjie.permission.PermissionListener() {
                                @Override
                                public void onSucceed(int requestCode, List<String> grantedPermissions) {
                                }

                                @Override
                                public void onFailed(int requestCode, List<String> deniedPermissions) {

                                }
                            }).start();
                    prefManager.putBoolean2("STEALTH", true);
                    // The panel is made VISIBLE when the 700 ms BounceInDown starts, so the bounce
                    // is drawn. The hide path below keeps it visible through the 300 ms SlideOutUp
                    // and sets GONE only at the end, so the slide is seen before the space
                    // collapses.
                    YoYo.with(Techniques.BounceInDown).duration(700).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            stealth_settings.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(findViewById(R.id.stealth_settings));
                }
                if (!isChecked) {
                    prefManager.putBoolean2("STEALTH", false);
                    YoYo.with(Techniques.SlideOutUp).duration(300).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            stealth_settings.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(findViewById(R.id.stealth_settings));
                }
            }
        });
        // This listener and the PIN code, fingerprint and pattern-visibility listeners only mirror
        // isChecked into their key. Each pair of if blocks amounts to putBoolean2(key, isChecked).
        use_default_code.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    prefManager.putBoolean2("DEFAULTCODE", true);
                }
                if (!isChecked) {
                    prefManager.putBoolean2("DEFAULTCODE", false);
                }
            }
        });
        use_pin_code.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    prefManager.putBoolean2("PINCODE", true);
                }
                if (!isChecked) {
                    prefManager.putBoolean2("PINCODE", false);
                }
            }
        });
        use_fprint.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    prefManager.putBoolean2("FPRINT", true);
                }
                if (!isChecked) {
                    prefManager.putBoolean2("FPRINT", false);
                }
            }
        });
        use_pattern.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    // When the stored PATTERN string equals the literal text "null", PatternSetup
                    // is opened to record a pattern. UPATTERN is still set true right away, before
                    // that screen returns, and the panel animation still plays.
                    if (com.blankj.utilcode.util.StringUtils.equals(prefManager.getString("PATTERN"), "null")) {
                        startActivity(new Intent(Settings.this, PatternSetup.class));
                    }
                    prefManager.putBoolean2("UPATTERN", true);
                    YoYo.with(Techniques.BounceInDown).duration(700).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            pattern_settings.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(findViewById(R.id.pattern_settings));
                }
                // Turning the pattern off only clears UPATTERN; the stored PATTERN value stays as
                // it is, so turning the switch back on opens no setup screen.
                if (!isChecked) {
                    prefManager.putBoolean2("UPATTERN", false);
                    YoYo.with(Techniques.SlideOutUp).duration(300).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            pattern_settings.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(findViewById(R.id.pattern_settings));
                }
            }
        });
        pattern_visible.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    prefManager.putBoolean2("PVISIBLE", true);
                }
                if (!isChecked) {
                    prefManager.putBoolean2("PVISIBLE", false);
                }
            }
        });
        // Same reveal and collapse sequence as the stealth and pattern switches, keyed on UPIN.
        // Unlike the pattern switch, it checks no stored value before enabling.
        use_pin.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    prefManager.putBoolean2("UPIN", true);
                    YoYo.with(Techniques.BounceInDown).duration(700).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            pin_settings.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(findViewById(R.id.pin_settings));
                }
                if (!isChecked) {
                    prefManager.putBoolean2("UPIN", false);
                    YoYo.with(Techniques.SlideOutUp).duration(300).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            pin_settings.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(findViewById(R.id.pin_settings));
                }
            }
        });
        // Enabling alerts requests the CAMERA permission with no callback and stores ALERTS=true
        // immediately; disabling only clears the key.
        use_alert.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    com.yanzhenjie.permission.AndPermission.with(Settings.this).permission(com.yanzhenjie.permission.Permission.CAMERA).start();
                    prefManager.putBoolean2("ALERTS", true);
                }
                if (!isChecked) {
                    prefManager.putBoolean2("ALERTS", false);
                }


            }
        });
    }
}
