/*
 * ButterKnife binding for MainActivity. The constructor fills the activity's @BindView fields from
 * the inflated view tree and routes security-changer clicks to setChanger through a debouncing
 * listener. unbind undoes both. ButterKnife.bind in MainActivity.onCreate creates it after
 * setContentView.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewSecurityChanger;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when an id is missing or the view has the wrong type, so a
    // bad layout fails at bind time rather than leaving a null field.
    target.mPinLockView = Utils.findRequiredViewAsType(source, R.id.pin_lock_view, "field 'mPinLockView'", PinLockView.class);
    target.mIndicatorDots = Utils.findRequiredViewAsType(source, R.id.indicator_dots, "field 'mIndicatorDots'", IndicatorDots.class);
    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'mPatternLockView'", PatternLockView.class);
    target.pinLayout = Utils.findRequiredView(source, R.id.PinLayout, "field 'pinLayout'");
    target.patternLayout = Utils.findRequiredView(source, R.id.PatternLayout, "field 'patternLayout'");
    view = Utils.findRequiredView(source, R.id.security_changer, "field 'changer' and method 'setChanger'");
    target.changer = Utils.castView(view, R.id.security_changer, "field 'changer'", ImageView.class);
    // The changer view is kept so unbind can detach its click listener.
    viewSecurityChanger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setChanger();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPinLockView = null;
    target.mIndicatorDots = null;
    target.mPatternLockView = null;
    target.pinLayout = null;
    target.patternLayout = null;
    target.changer = null;

    viewSecurityChanger.setOnClickListener(null);
    viewSecurityChanger = null;
  }
}
