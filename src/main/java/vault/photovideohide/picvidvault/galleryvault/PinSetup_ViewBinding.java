package vault.photovideohide.picvidvault.galleryvault;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;

public class PinSetup_ViewBinding implements Unbinder {
  private PinSetup target;

  public PinSetup_ViewBinding(PinSetup target, View source) {
    this.target = target;

    target.pinLockView = b.a(source, R.id.setup_pin_lock_view, "field 'pinLockView'", PinLockView.class);
    target.indicator = b.a(source, R.id.setup_indicator, "field 'indicator'", TextView.class);
    target.oldNewPin = b.a(source, R.id.txtoldnewpin, "field 'oldNewPin'", TextView.class);
    target.mIndicatorDots = b.a(source, R.id.indicator_dots, "field 'mIndicatorDots'", IndicatorDots.class);
  }
}
