package vault.photovideohide.picvidvault.galleryvault;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.e;
import com.afollestad.materialdialogs.f;
import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;
import com.andrognito.pinlockview.d;
import com.blankj.utilcode.util.h;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.yanzhenjie.permission.c;

public class PinSetup extends BaseActivity {

    // 0 = confirming the current PIN, 1 = typing the new one
    int stage = 0;
    String pin = null;
    PrefManager prefs;
    @BindView(R.id.setup_pin_lock_view)
    PinLockView pinLockView;
    @BindView(R.id.setup_indicator)
    TextView indicator;
    @BindView(R.id.txtoldnewpin)
    TextView oldNewPin;
    @BindView(R.id.indicator_dots)
    IndicatorDots mIndicatorDots;

    public void runInBackground(){
        Typeface mFont;
        f.a mDialog;
        mFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/AppFont.ttf");
        mDialog = new f.a(this)
                .a(new f.j() {
                    @Override
                    public void a(f dialog, com.afollestad.materialdialogs.b which) {
                        prefs.putString2("PIN", pin);
                        finish();
                    }
                })
                .b(new f.j() {
                    @Override
                    public void a(f dialog, com.afollestad.materialdialogs.b which) {
                        pinLockView.A();
                    }
                })
                .a(R.string.setpintitle)
                .a(R.string.setpinsubtitle, true)
                .c("Ok")
                .d("Try Again")
                .a(com.afollestad.materialdialogs.i.LIGHT)
                .a(mFont, mFont)
                .b(e.START)
                .a(e.START)
                .a(R.drawable.md_btn_selector_custom, com.afollestad.materialdialogs.b.POSITIVE);
        mDialog.c();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        if (requestCode == 1234) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (android.provider.Settings.canDrawOverlays(this)) {
                    recreate();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_setup);
        ButterKnife.a(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.teal_A700));
        }
        prefs = new PrefManager(this);
        if (prefs.getBoolean("NEW")) {
            oldNewPin.setText(getString(R.string.typenewpin));
            com.yanzhenjie.permission.a_2.a(this)
                    .a(c.i)
                    .a();
        }
        pinLockView.a(mIndicatorDots);
        pinLockView.setPinLockListener(new d() {
            @Override
            public void a(String pin) {
                PinSetup.this.pin=pin;
                if (prefs.getBoolean("NEW")) {

                    Typeface mFont;
                    f.a mDialog;
                    mFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/AppFont.ttf");
                    mDialog = new f.a(PinSetup.this)
                            .a(new f.j() {
                                @Override
                                public void a(f dialog, com.afollestad.materialdialogs.b which) {
                                    prefs.putBoolean2("NEW", false);
                                    prefs.putString2("PIN", PinSetup.this.pin);
                                    Intent overviewWindow = new Intent(getApplicationContext(), Navigation.class);
                                    overviewWindow.putExtra("IsNew", true);

                                    String s = rootDir + "/DO NOT DELETE.txt";
                                    com.blankj.utilcode.util.f.d(s);
                                    com.blankj.utilcode.util.e.a(s,
                                            getString(R.string.warning));
                                    startActivity(overviewWindow);
                                    finish();
                                }
                            })
                            .b(new f.j() {
                                @Override
                                public void a(f dialog, com.afollestad.materialdialogs.b which) {
                                    pinLockView.A();
                                }
                            })
                            .a(R.string.setpintitle)
                            .a(R.string.setpinsubtitle, true)
                            .c("Ok")
                            .d("Try Again")
                            .a(com.afollestad.materialdialogs.i.LIGHT)
                            .a(mFont, mFont)
                            .b(e.START)
                            .a(e.START)
                            .a(R.drawable.md_btn_selector_custom, com.afollestad.materialdialogs.b.POSITIVE);
                    mDialog.c();
                } else {
                    if (h.a(prefs.getString("PIN"), pin) && stage == 0) {
                        stage = 1;
                        pinLockView.A();
                        oldNewPin.setText(getString(R.string.typenewpin));
                    } else if (!h.a(prefs.getString("PIN"), pin) && stage == 0) {

                        YoYo.with(Techniques.Shake)
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        pinLockView.A();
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
                                .playOn(pinLockView);
                    } else if (stage == 1) {
                        runInBackground();
                    }
                }
            }

            @Override
            public void a() {

            }

            @Override
            public void a(int pinLength,String intermediatePin) {
                indicator.setText(intermediatePin);
            }
        });
    }
}
