/*
 * Binds VideoShowCase's ad banner, recycler, convert button, loading view and empty view from the
 * inflated source view. Clicks on the empty view reach importPhotos through a debouncing listener.
 * Each lookup throws when its id is absent, naming the field. unbind clears each field and the
 * listener, and calling it twice throws IllegalStateException.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerView;
import com.google.android.gms.ads.AdView;

public class VideoShowCase_ViewBinding implements Unbinder {
  private VideoShowCase target;

  private View noPhotosFoundView;

  public VideoShowCase_ViewBinding(final VideoShowCase target, View source) {
    this.target = target;

    View view;
        // The AdView is the binding this class has beyond ShowCase's, and unbind clears it like
        // the rest.
        target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
        target.image_recycler = Utils.findRequiredViewAsType(source, R.id.image_recycler, "field 'image_recycler'", DragSelectRecyclerView.class);
        target.convert = Utils.findRequiredViewAsType(source, R.id.convert, "field 'convert'", Button.class);
        target.loadingView = Utils.findRequiredView(source, R.id.loading_layout, "field 'loadingView'");
        view = Utils.findRequiredView(source, R.id.noPhotosFound, "field 'noPhotosFound' and method 'importPhotos'");
        target.noPhotosFound = view;
        // Kept apart from the target field, so unbind can still detach the listener after that
        // field is nulled.
        noPhotosFoundView = view;
        noPhotosFoundView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.importPhotos();
          }
        });
  }

  @Override
  public void unbind() {
    VideoShowCase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        target.mAdView = null;
        target.image_recycler = null;
        target.convert = null;
        target.loadingView = null;
        target.noPhotosFound = null;

        noPhotosFoundView.setOnClickListener(null);
    noPhotosFoundView = null;
  }
}
