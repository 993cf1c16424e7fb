/*
 * Connects a Settings activity to its inflated layout. The constructor fills the activity's view
 * fields by id and attaches debounced click listeners that call its change_pattern,
 * privacy_policy, tutorial and change_pin methods, and unbind reverses both steps.
 * Settings.onCreate reaches this class through ButterKnife.bind(this), so every field is set
 * before runInBackground reads it. The four clickable views are kept in fields so unbind can
 * detach their listeners.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;

import vault.photovideohide.picvidvault.galleryvault.DayNightSwitch.DayNightSwitch;

public class Settings_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and unbind's null check relies on this to detect a second call.
   */
  private Settings target;

  private View changePatternView;

  private View privacyPolicyView;

  private View tutorialView;

  private View changePinView;

  /**
   * Every lookup is required: Utils.findRequiredView fails with an IllegalStateException naming
   * the field or method from its description string when the id is absent from source. The AsType
   * variant also fails when the view has another class, so a layout that drops or retypes any of
   * these views fails at bind time.
   */
  public Settings_ViewBinding(final Settings target, View source) {
    this.target = target;

    View view;
    target.use_fprint = Utils.findRequiredViewAsType(source, R.id.use_fingerprint, "field 'use_fprint'", SwitchButton.class);
    target.use_pattern = Utils.findRequiredViewAsType(source, R.id.use_pattern, "field 'use_pattern'", SwitchButton.class);
    target.pattern_visible = Utils.findRequiredViewAsType(source, R.id.pattern_visible, "field 'pattern_visible'", SwitchButton.class);
    target.use_pin = Utils.findRequiredViewAsType(source, R.id.use_pin, "field 'use_pin'", SwitchButton.class);
    target.use_alert = Utils.findRequiredViewAsType(source, R.id.use_alert, "field 'use_alert'", SwitchButton.class);
    target.use_stealth = Utils.findRequiredViewAsType(source, R.id.use_stealth, "field 'use_stealth'", SwitchButton.class);
    target.use_default_code = Utils.findRequiredViewAsType(source, R.id.use_default_code, "field 'use_default_code'", SwitchButton.class);
    target.use_pin_code = Utils.findRequiredViewAsType(source, R.id.use_pin_code, "field 'use_pin_code'", SwitchButton.class);
    target.pattern_settings = Utils.findRequiredView(source, R.id.pattern_settings, "field 'pattern_settings'");
    target.pin_settings = Utils.findRequiredView(source, R.id.pin_settings, "field 'pin_settings'");
    target.stealth_settings = Utils.findRequiredView(source, R.id.stealth_settings, "field 'stealth_settings'");
    target.textView = Utils.findRequiredViewAsType(source, R.id.fr_lang, "field 'textView'", TextView.class);
    target.dayNightSwitch = Utils.findRequiredViewAsType(source, R.id.dayornight, "field 'dayNightSwitch'", DayNightSwitch.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.settings_progress, "field 'progressBar'", ProgressBar.class);
    target.FprintLayout = Utils.findRequiredView(source, R.id.use_fingerprint_layout, "field 'FprintLayout'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.change_pattern, "method 'change_pattern'");
    changePatternView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not start
    // PatternSetup twice; the other three click bindings behave the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.change_pattern();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy, "method 'privacy_policy'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacy_policy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tutorial, "method 'tutorial'");
    tutorialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tutorial();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_pin, "method 'change_pin'");
    changePinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.change_pin();
      }
    });
  }

  /**
   * target is copied to a local and its field cleared first, so a second unbind throws instead of
   * running again. The view fields are then nulled and the click listeners removed, because those
   * listeners capture target and would otherwise keep the activity reachable from its views.
   */
  @Override
  public void unbind() {
    Settings target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.use_fprint = null;
    target.use_pattern = null;
    target.pattern_visible = null;
    target.use_pin = null;
    target.use_alert = null;
    target.use_stealth = null;
    target.use_default_code = null;
    target.use_pin_code = null;
    target.pattern_settings = null;
    target.pin_settings = null;
    target.stealth_settings = null;
    target.textView = null;
    target.dayNightSwitch = null;
    target.progressBar = null;
    target.FprintLayout = null;
    target.toolbar = null;

    changePatternView.setOnClickListener(null);
    changePatternView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    tutorialView.setOnClickListener(null);
    tutorialView = null;
    changePinView.setOnClickListener(null);
    changePinView = null;
  }
}
