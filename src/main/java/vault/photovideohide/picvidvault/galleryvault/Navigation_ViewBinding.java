/*
 * ButterKnife binding for Navigation. The constructor assigns the six ImageView fields, then
 * attaches a DebouncingOnClickListener to each of six click targets, each forwarding to one
 * Navigation method. unbind clears the fields and detaches those listeners. Click targets and
 * image fields use different ids: a tap on nav_photos calls nav_photos(), and the animation that
 * method starts runs on photo. Likewise, the app1 and app2 targets drive the animations on app11
 * and app22.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class Navigation_ViewBinding implements Unbinder {
  private Navigation target;

  /**
   * The clicked views are held so unbind can remove their listeners later.
   */
  private View viewNavPhotos;

  private View viewNavVideos;

  private View viewNavMoreApps;

  private View viewNavRateus;

  private View viewApp1;

  private View viewApp2;

  public Navigation_ViewBinding(final Navigation target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so a missing id or a wrong view type throws at bind time.
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", ImageView.class);
    target.moreapps = Utils.findRequiredViewAsType(source, R.id.moreapps, "field 'moreapps'", ImageView.class);
    target.rateus = Utils.findRequiredViewAsType(source, R.id.rateus, "field 'rateus'", ImageView.class);
    target.app1 = Utils.findRequiredViewAsType(source, R.id.app11, "field 'app1'", ImageView.class);
    target.app2 = Utils.findRequiredViewAsType(source, R.id.app22, "field 'app2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.nav_photos, "method 'nav_photos'");
    viewNavPhotos = view;
    // The debouncing listener ignores a further click that arrives before the first one has been
    // handled, so a double tap starts one animation, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nav_photos();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_videos, "method 'nav_videos'");
    viewNavVideos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nav_videos();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_moreApps, "method 'nav_moreApps'");
    viewNavMoreApps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nav_moreApps();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_rateus, "method 'nav_rateus'");
    viewNavRateus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nav_rateus();
      }
    });
    // These listeners sit on R.id.app1 and R.id.app2, not on the app11 and app22 views behind the
    // fields.
    view = Utils.findRequiredView(source, R.id.app1, "method 'nav_app1'");
    viewApp1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nav_app1();
      }
    });
    view = Utils.findRequiredView(source, R.id.app2, "method 'app2'");
    viewApp2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nav_app2();
      }
    });
  }

  @Override
  public void unbind() {
    Navigation target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo = null;
    target.video = null;
    target.moreapps = null;
    target.rateus = null;
    target.app1 = null;
    target.app2 = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // former target.
    viewNavPhotos.setOnClickListener(null);
    viewNavPhotos = null;
    viewNavVideos.setOnClickListener(null);
    viewNavVideos = null;
    viewNavMoreApps.setOnClickListener(null);
    viewNavMoreApps = null;
    viewNavRateus.setOnClickListener(null);
    viewNavRateus = null;
    viewApp1.setOnClickListener(null);
    viewApp1 = null;
    viewApp2.setOnClickListener(null);
    viewApp2 = null;
  }
}
