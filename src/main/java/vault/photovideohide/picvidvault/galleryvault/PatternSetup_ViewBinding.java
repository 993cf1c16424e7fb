/*
 * Connects a PatternSetup instance to its layout: the constructor fills its two view fields from
 * the given root view, and unbind clears them again.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;

public class PatternSetup_ViewBinding implements Unbinder {
  private PatternSetup target;

  public PatternSetup_ViewBinding(PatternSetup target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // and its message names the field.
    target.patternLockView = Utils.findRequiredViewAsType(source, R.id.setup_pattern_lock_view, "field 'patternLockView'", PatternLockView.class);
    target.oldNewPattern = Utils.findRequiredViewAsType(source, R.id.txtoldnewpattern, "field 'oldNewPattern'", TextView.class);
  }

  @Override
  public void unbind() {
    PatternSetup target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patternLockView = null;
    target.oldNewPattern = null;
  }
}
