/*
 * Lets the user create or change the app PIN stored in PrefManager under PIN. On first run (the
 * NEW flag set), storage permission is requested, and the first completed PIN goes to a dialog.
 * Its Ok saves the PIN, clears NEW, writes a warning file under rootDir and opens Navigation.
 * Otherwise the current PIN must be typed first in stage 0, and a match moves to stage 1, where
 * the next PIN is offered through runInBackground's save dialog. onPinChange mirrors the typed
 * digits into the indicator text.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;
import com.andrognito.pinlockview.PinLockListener;
import com.blankj.utilcode.util.StringUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

public class PinSetup extends BaseActivity {

    // 0 = confirming the current PIN, 1 = typing the new one
    int stage = 0;
    /**
     * Copy of the last completed PIN, which the save dialogs read when Ok is clicked.
     */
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

    /**
     * Shows the stage-1 save dialog on the calling thread. Ok overwrites PIN and finishes without
     * touching NEW, and Try Again resets the input while the stage stays 1.
     */
    public void runInBackground(){
        Typeface mFont;
        MaterialDialog.Builder mDialog;
        mFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/AppFont.ttf");
        mDialog = new MaterialDialog.Builder(this)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        prefs.putString2("PIN", pin);
                        finish();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        pinLockView.resetPinLockView();
                    }
                })
                .title(R.string.setpintitle)
                .content(R.string.setpinsubtitle, true)
                .positiveText("Ok")
                .negativeText("Try Again")
                .theme(Theme.LIGHT)
                .typeface(mFont, mFont)
                .contentGravity(GravityEnum.START)
                .titleGravity(GravityEnum.START)
                .btnSelector(R.drawable.md_btn_selector_custom, DialogAction.POSITIVE);
        mDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only request code 1234 is handled. On Marshmallow and later, once drawing over other
        // apps is allowed, the activity is recreated, so onCreate runs again on a fresh instance
        // with stage back at 0.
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
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.teal_A700));
        }
        prefs = new PrefManager(this);
        // NEW marks first-time setup: there is no old PIN to confirm, so the prompt changes and
        // storage permission is requested ahead of the file write done by the save dialog.
        if (prefs.getBoolean("NEW")) {
            oldNewPin.setText(getString(R.string.typenewpin));
            AndPermission.with(this)
                    .permission(Permission.STORAGE)
                    .start();
        }
        // The dots are attached before any input so they track each digit as it is entered.
        pinLockView.attachIndicatorDots(mIndicatorDots);
        pinLockView.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String pin) {
                // The parameter shadows the field, so the field is set explicitly for the dialog
                // callbacks that run later.
                PinSetup.this.pin=pin;
                if (prefs.getBoolean("NEW")) {

                    Typeface mFont;
                    MaterialDialog.Builder mDialog;
                    mFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/AppFont.ttf");
                    mDialog = new MaterialDialog.Builder(PinSetup.this)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // NEW is cleared so the next launch takes the confirm-old-PIN
                                    // path. The PIN saved is the one read from the field set
                                    // above.
                                    prefs.putBoolean2("NEW", false);
                                    prefs.putString2("PIN", PinSetup.this.pin);
                                    Intent overviewWindow = new Intent(getApplicationContext(), Navigation.class);
                                    overviewWindow.putExtra("IsNew", true);

                                    // createOrExistsFile makes the file if it is missing, then the
                                    // warning string is written into it before Navigation is
                                    // started with IsNew true.
                                    String s = rootDir + "/DO NOT DELETE.txt";
                                    com.blankj.utilcode.util.FileUtils.createOrExistsFile(s);
                                    com.blankj.utilcode.util.FileIOUtils.writeFileFromString(s,
                                            getString(R.string.warning));
                                    startActivity(overviewWindow);
                                    finish();
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    pinLockView.resetPinLockView();
                                }
                            })
                            .title(R.string.setpintitle)
                            .content(R.string.setpinsubtitle, true)
                            .positiveText("Ok")
                            .negativeText("Try Again")
                            .theme(Theme.LIGHT)
                            .typeface(mFont, mFont)
                            .contentGravity(GravityEnum.START)
                            .titleGravity(GravityEnum.START)
                            .btnSelector(R.drawable.md_btn_selector_custom, DialogAction.POSITIVE);
                    mDialog.show();
                } else {
                    // Here pin is the listener parameter, the same value just copied into the
                    // field. A match in stage 0 unlocks stage 1 and clears the entry.
                    if (StringUtils.equals(prefs.getString("PIN"), pin) && stage == 0) {
                        stage = 1;
                        pinLockView.resetPinLockView();
                        oldNewPin.setText(getString(R.string.typenewpin));
                    } else if (!StringUtils.equals(prefs.getString("PIN"), pin) && stage == 0) {

                        // Wrong current PIN: the view shakes and is reset as the animation starts,
                        // while the stage stays 0.
                        YoYo.with(Techniques.Shake)
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        pinLockView.resetPinLockView();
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
                        // Stage 1 accepts any complete PIN without comparing it to the old one.
                        runInBackground();
                    }
                }
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onPinChange(int pinLength,String intermediatePin) {
                // intermediatePin holds the digits typed so far and is shown as plain text in
                // indicator on each change.
                indicator.setText(intermediatePin);
            }
        });
    }
}
