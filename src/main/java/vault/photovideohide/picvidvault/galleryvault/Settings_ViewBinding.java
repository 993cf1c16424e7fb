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

/**
 * Connects views in the settings layout to Settings' fields, and routes clicks on four ids to its
 * methods. It is created when onCreate calls ButterKnife.bind(this).
 */
public class Settings_ViewBinding implements Unbinder {
  private Settings target;

  private View changePatternView;

  private View privacyPolicyView;

  private View tutorialView;

  private View changePinView;

  public Settings_ViewBinding(final Settings target, View source) {
    this.target = target;

    View view;
    target.use_fprint = Utils.a(source, R.id.use_fingerprint, "field 'use_fprint'", SwitchButton.class);
    target.use_pattern = Utils.a(source, R.id.use_pattern, "field 'use_pattern'", SwitchButton.class);
    target.pattern_visible = Utils.a(source, R.id.pattern_visible, "field 'pattern_visible'", SwitchButton.class);
    target.use_pin = Utils.a(source, R.id.use_pin, "field 'use_pin'", SwitchButton.class);
    target.use_alert = Utils.a(source, R.id.use_alert, "field 'use_alert'", SwitchButton.class);
    target.use_stealth = Utils.a(source, R.id.use_stealth, "field 'use_stealth'", SwitchButton.class);
    target.use_default_code = Utils.a(source, R.id.use_default_code, "field 'use_default_code'", SwitchButton.class);
    target.use_pin_code = Utils.a(source, R.id.use_pin_code, "field 'use_pin_code'", SwitchButton.class);
    target.pattern_settings = Utils.a(source, R.id.pattern_settings, "field 'pattern_settings'");
    target.pin_settings = Utils.a(source, R.id.pin_settings, "field 'pin_settings'");
    target.stealth_settings = Utils.a(source, R.id.stealth_settings, "field 'stealth_settings'");
    target.textView = Utils.a(source, R.id.fr_lang, "field 'textView'", TextView.class);
    target.dayNightSwitch = Utils.a(source, R.id.dayornight, "field 'dayNightSwitch'", DayNightSwitch.class);
    target.progressBar = Utils.a(source, R.id.settings_progress, "field 'progressBar'", ProgressBar.class);
    target.FprintLayout = Utils.a(source, R.id.use_fingerprint_layout, "field 'FprintLayout'");
    target.toolbar = Utils.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Click views are wired after all fields are set. Each view is kept in its own field next to
    // target.
    view = Utils.a(source, R.id.change_pattern, "method 'change_pattern'");
    changePatternView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.change_pattern();
      }
    });
    view = Utils.a(source, R.id.privacy_policy, "method 'privacy_policy'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacy_policy();
      }
    });
    view = Utils.a(source, R.id.tutorial, "method 'tutorial'");
    tutorialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tutorial();
      }
    });
    view = Utils.a(source, R.id.change_pin, "method 'change_pin'");
    changePinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.change_pin();
      }
    });
  }
}
