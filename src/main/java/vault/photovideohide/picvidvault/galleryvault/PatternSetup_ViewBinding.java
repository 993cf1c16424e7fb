package vault.photovideohide.picvidvault.galleryvault;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b;

import com.andrognito.patternlockview.PatternLockView;

public class PatternSetup_ViewBinding implements Unbinder {
  private PatternSetup target;

  public PatternSetup_ViewBinding(PatternSetup target, View source) {
    this.target = target;

    target.patternLockView = b.a(source, R.id.setup_pattern_lock_view, "field 'patternLockView'", PatternLockView.class);
    target.oldNewPattern = b.a(source, R.id.txtoldnewpattern, "field 'oldNewPattern'", TextView.class);
  }
}
