package vault.photovideohide.picvidvault.galleryvault;

import android.animation.Animator;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.e;
import com.afollestad.materialdialogs.f;
import com.andrognito.patternlockview.PatternLockView;
import com.blankj.utilcode.util.h;
import com.blankj.utilcode.util.i;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.List;

public class PatternSetup extends BaseActivity {

    // 0 = confirming the current pattern, 1 = drawing the new one
    int stage = 0;
    String pattern = null;
    PrefManager prefs;
    @BindView(R.id.txtoldnewpattern)
    TextView oldNewPattern;
    @BindView(R.id.setup_pattern_lock_view)
    PatternLockView patternLockView;

    @Override
    public void onBackPressed() {
        if(h.a(prefs.getString("PATTERN"), "null")){
            i.a("Please set a pattern first!");
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_setup);
        ButterKnife.a(this);
        prefs = new PrefManager(this);

        Window window = this.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(this.getResources().getColor(R.color.teal_A700));
        }

        if(h.a(prefs.getString("PATTERN"), "null")) {
            oldNewPattern.setText(getString(R.string.drawnewpattern));
        }

        patternLockView.a(new com.andrognito.patternlockview.a.a() {
            @Override
            public void a() {
            }

            @Override
            public void a(List<PatternLockView.a> pattern) {

            }

            @Override
            public void b() {

            }

            @Override
            public void b(List<PatternLockView.a> drawnPattern) {
                pattern = com.andrognito.patternlockview.b.a.a(patternLockView, drawnPattern);
                Typeface mFont;
                f.a mDialog;
                if(h.a(prefs.getString("PATTERN"), "null")){
                    mFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/AppFont.ttf");
                    mDialog = new f.a(PatternSetup.this)
                            .a(new f.j() {
                                @Override
                                public void a(f dialog, com.afollestad.materialdialogs.b which) {

                                    prefs.putString2("PATTERN", pattern);
                                    prefs.putBoolean2("UPATTERN", true);
                                    finish();
                                }
                            })
                            .b(new f.j() {
                                @Override
                                public void a(f dialog, com.afollestad.materialdialogs.b which) {
                                    patternLockView.a();
                                }
                            })
                            .a(R.string.setpatterntitle)
                            .a(R.string.setpatternsubtitle, true)
                            .c("Ok")
                            .d("Try Again")
                            .a(com.afollestad.materialdialogs.i.LIGHT)
                            .a(mFont, mFont)
                            .b(e.START)
                            .a(e.START)
                            .a(R.drawable.md_btn_selector_custom, com.afollestad.materialdialogs.b.POSITIVE);
                    mDialog.c();
                }else {
                    if (h.a(prefs.getString("PATTERN"), pattern) && stage == 0) {
                        stage = 1;
                        patternLockView.a();
                        oldNewPattern.setText(getString(R.string.drawnewpattern));
                    } else if (!h.a(prefs.getString("PATTERN"), pattern) && stage == 0) {

                        YoYo.with(Techniques.RubberBand)
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        patternLockView.a();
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
                                })
                                .playOn(patternLockView);
                    } else if (stage == 1) {
                        mFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/AppFont.ttf");
                        mDialog = new f.a(PatternSetup.this)
                                .a(new f.j() {
                                    @Override
                                    public void a(f dialog, com.afollestad.materialdialogs.b which) {

                                        prefs.putString2("PATTERN", pattern);
                                        prefs.putBoolean2("UPATTERN", true);
                                        finish();
                                    }
                                })
                                .b(new f.j() {
                                    @Override
                                    public void a(f dialog, com.afollestad.materialdialogs.b which) {
                                        patternLockView.a();
                                    }
                                })
                                .a(R.string.setpatterntitle)
                                .a(R.string.setpatternsubtitle, true)
                                .c("Ok")
                                .d("Try Again")
                                .a(com.afollestad.materialdialogs.i.LIGHT)
                                .a(mFont, mFont)
                                .b(e.START)
                                .a(e.START)
                                .a(R.drawable.md_btn_selector_custom, com.afollestad.materialdialogs.b.POSITIVE);
                        mDialog.c();
                    }
                }
            }
        });
    }
}
