/*
 * Connects a PinSetup instance to its layout. The constructor looks up the PIN view, the indicator
 * text, the prompt text and the indicator dots in the given root view, and unbind clears all four
 * fields.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;

public class PinSetup_ViewBinding implements Unbinder {
  private PinSetup target;

  public PinSetup_ViewBinding(PinSetup target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has another type, and the
    // message names the field the view was meant for.
    target.pinLockView = Utils.findRequiredViewAsType(source, R.id.setup_pin_lock_view, "field 'pinLockView'", PinLockView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.setup_indicator, "field 'indicator'", TextView.class);
    target.oldNewPin = Utils.findRequiredViewAsType(source, R.id.txtoldnewpin, "field 'oldNewPin'", TextView.class);
    target.mIndicatorDots = Utils.findRequiredViewAsType(source, R.id.indicator_dots, "field 'mIndicatorDots'", IndicatorDots.class);
  }

  @Override
  public void unbind() {
    PinSetup target = this.target;
    // Fails on a second call because the first one dropped target. The fields are nulled
    // afterwards so the activity no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pinLockView = null;
    target.indicator = null;
    target.oldNewPin = null;
    target.mIndicatorDots = null;
  }
}
