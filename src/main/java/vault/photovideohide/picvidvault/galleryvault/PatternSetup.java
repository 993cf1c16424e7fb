/*
 * Lets the user set or replace the lock pattern kept in PrefManager under PATTERN. When the stored
 * value is the text "null", any completed drawing goes straight to a confirm dialog. Otherwise the
 * user must first redraw the current pattern in stage 0, and only a match moves to stage 1, where
 * the next drawing is offered for saving. Saving writes PATTERN, sets UPATTERN to true and
 * finishes the activity. Leaving with Back is refused while no pattern is saved.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.animation.Animator;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.List;

public class PatternSetup extends BaseActivity {

    // 0 = confirming the current pattern, 1 = drawing the new one
    int stage = 0;
    /**
     * Last completed drawing, as produced by PatternLockUtils.patternToString. The dialogs' Ok
     * callbacks read this field when clicked, so it must be set before a dialog is shown.
     */
    String pattern = null;
    /**
     * Created in onCreate, and every handler here reads it, so none of them may run before
     * onCreate.
     */
    PrefManager prefs;
    @BindView(R.id.txtoldnewpattern)
    TextView oldNewPattern;
    @BindView(R.id.setup_pattern_lock_view)
    PatternLockView patternLockView;

    /**
     * Shows a toast and stays put while the stored PATTERN is still the text "null", so first-time
     * setup cannot be left without saving. Once any pattern is stored, Back works as usual.
     */
    @Override
    public void onBackPressed() {
        if(StringUtils.equals(prefs.getString("PATTERN"), "null")){
            ToastUtils.showShort("Please set a pattern first!");
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_setup);
        // Binding must come after setContentView, because it looks up oldNewPattern and
        // patternLockView in that layout. Both fields stay null until then.
        ButterKnife.bind(this);
        prefs = new PrefManager(this);

        Window window = this.getWindow();
        // setStatusBarColor exists only from Lollipop on, so older devices keep the default status
        // bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(this.getResources().getColor(R.color.teal_A700));
        }

        // With nothing stored there is no old pattern to confirm, so the prompt starts at the
        // new-pattern text. Otherwise the layout's own text stays.
        if(StringUtils.equals(prefs.getString("PATTERN"), "null")) {
            oldNewPattern.setText(getString(R.string.drawnewpattern));
        }

        patternLockView.addPatternLockListener(new PatternLockViewListener() {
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
            public void onComplete(List<PatternLockView.Dot> drawnPattern) {
                // Turns the drawn dots into the string form that is compared with PATTERN and
                // saved as PATTERN. The same path always gives the same string, so equal strings
                // mean the same drawing.
                pattern = PatternLockUtils.patternToString(patternLockView, drawnPattern);
                Typeface mFont;
                MaterialDialog.Builder mDialog;
                // First-time branch: there is no old pattern to confirm, so a single drawing goes
                // straight to the save dialog.
                if(StringUtils.equals(prefs.getString("PATTERN"), "null")){
                    mFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/AppFont.ttf");
                    mDialog = new MaterialDialog.Builder(PatternSetup.this)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {

                                    prefs.putString2("PATTERN", pattern);
                                    // UPATTERN true is written along with the pattern, and both
                                    // writes happen before finish().
                                    prefs.putBoolean2("UPATTERN", true);
                                    finish();
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // Try Again only clears the grid. The stage and the stored
                                    // value stay as they were, so the next drawing lands in this
                                    // same branch.
                                    patternLockView.clearPattern();
                                }
                            })
                            .title(R.string.setpatterntitle)
                            .content(R.string.setpatternsubtitle, true)
                            .positiveText("Ok")
                            .negativeText("Try Again")
                            .theme(Theme.LIGHT)
                            .typeface(mFont, mFont)
                            .contentGravity(GravityEnum.START)
                            .titleGravity(GravityEnum.START)
                            .btnSelector(R.drawable.md_btn_selector_custom, DialogAction.POSITIVE);
                    mDialog.show();
                }else {
                    // Stage 0 check: a drawing equal to the stored PATTERN unlocks stage 1, and
                    // the grid is cleared so it is empty for the new pattern.
                    if (StringUtils.equals(prefs.getString("PATTERN"), pattern) && stage == 0) {
                        stage = 1;
                        patternLockView.clearPattern();
                        oldNewPattern.setText(getString(R.string.drawnewpattern));
                    } else if (!StringUtils.equals(prefs.getString("PATTERN"), pattern) && stage == 0) {

                        // Wrong old pattern: the view plays a RubberBand animation and is cleared
                        // as the animation starts. The stage stays 0, so the user keeps retrying
                        // the old pattern.
                        YoYo.with(Techniques.RubberBand)
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        patternLockView.clearPattern();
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
                        // Stage 1 offers whatever is drawn as the new pattern, without checking it
                        // against the old one. Ok overwrites PATTERN, and Try Again clears the
                        // grid while staying in stage 1.
                        mFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/AppFont.ttf");
                        mDialog = new MaterialDialog.Builder(PatternSetup.this)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {

                                        prefs.putString2("PATTERN", pattern);
                                        prefs.putBoolean2("UPATTERN", true);
                                        finish();
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        patternLockView.clearPattern();
                                    }
                                })
                                .title(R.string.setpatterntitle)
                                .content(R.string.setpatternsubtitle, true)
                                .positiveText("Ok")
                                .negativeText("Try Again")
                                .theme(Theme.LIGHT)
                                .typeface(mFont, mFont)
                                .contentGravity(GravityEnum.START)
                                .titleGravity(GravityEnum.START)
                                .btnSelector(R.drawable.md_btn_selector_custom, DialogAction.POSITIVE);
                        mDialog.show();
                    }
                }
            }
        });
    }
}
