package vault.photovideohide.picvidvault.galleryvault;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.a;

public class Navigation_ViewBinding implements Unbinder {
  private Navigation target;

  private View viewNavPhotos;

  private View viewNavVideos;

  private View viewNavMoreApps;

  private View viewNavRateus;

  private View viewApp1;

  private View viewApp2;

  public Navigation_ViewBinding(final Navigation target, View source) {
    this.target = target;

    View view;
    target.photo = butterknife.a.b.a(source, R.id.photo, "field 'photo'", ImageView.class);
    target.video = butterknife.a.b.a(source, R.id.video, "field 'video'", ImageView.class);
    target.moreapps = butterknife.a.b.a(source, R.id.moreapps, "field 'moreapps'", ImageView.class);
    target.rateus = butterknife.a.b.a(source, R.id.rateus, "field 'rateus'", ImageView.class);
    target.app1 = butterknife.a.b.a(source, R.id.app11, "field 'app1'", ImageView.class);
    target.app2 = butterknife.a.b.a(source, R.id.app22, "field 'app2'", ImageView.class);
    view = butterknife.a.b.a(source, R.id.nav_photos, "method 'nav_photos'");
    viewNavPhotos = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.nav_photos();
      }
    });
    view = butterknife.a.b.a(source, R.id.nav_videos, "method 'nav_videos'");
    viewNavVideos = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.nav_videos();
      }
    });
    view = butterknife.a.b.a(source, R.id.nav_moreApps, "method 'nav_moreApps'");
    viewNavMoreApps = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.nav_moreApps();
      }
    });
    view = butterknife.a.b.a(source, R.id.nav_rateus, "method 'nav_rateus'");
    viewNavRateus = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.nav_rateus();
      }
    });
    view = butterknife.a.b.a(source, R.id.app1, "method 'nav_app1'");
    viewApp1 = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.nav_app1();
      }
    });
    view = butterknife.a.b.a(source, R.id.app2, "method 'app2'");
    viewApp2 = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.nav_app2();
      }
    });
  }
}
