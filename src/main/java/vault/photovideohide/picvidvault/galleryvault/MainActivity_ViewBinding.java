package vault.photovideohide.picvidvault.galleryvault;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.a;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewSecurityChanger;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mPinLockView = butterknife.a.b.a(source, R.id.pin_lock_view, "field 'mPinLockView'", PinLockView.class);
    target.mIndicatorDots = butterknife.a.b.a(source, R.id.indicator_dots, "field 'mIndicatorDots'", IndicatorDots.class);
    target.mPatternLockView = butterknife.a.b.a(source, R.id.pattern_lock_view, "field 'mPatternLockView'", PatternLockView.class);
    target.pinLayout = butterknife.a.b.a(source, R.id.PinLayout, "field 'pinLayout'");
    target.patternLayout = butterknife.a.b.a(source, R.id.PatternLayout, "field 'patternLayout'");
    view = butterknife.a.b.a(source, R.id.security_changer, "field 'changer' and method 'setChanger'");
    target.changer = butterknife.a.b.b(view, R.id.security_changer, "field 'changer'", ImageView.class);
    viewSecurityChanger = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.setChanger();
      }
    });
  }
}
