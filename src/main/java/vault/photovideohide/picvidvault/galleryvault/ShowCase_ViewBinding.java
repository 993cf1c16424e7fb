/*
 * Binds ShowCase's views from the inflated source view and routes clicks on noPhotosFound to
 * importPhotos through a debouncing listener. Each lookup throws if its id is missing, naming the
 * field in the message. unbind clears every bound field and the listener, and a second unbind
 * throws IllegalStateException.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerView;

public class ShowCase_ViewBinding implements Unbinder {
  private ShowCase target;

  private View noPhotosFoundView;

  public ShowCase_ViewBinding(final ShowCase target, View source) {
    this.target = target;

    View view;
        target.image_recycler = Utils.findRequiredViewAsType(source, R.id.image_recycler, "field 'image_recycler'", DragSelectRecyclerView.class);
        target.convert = Utils.findRequiredViewAsType(source, R.id.convert, "field 'convert'", Button.class);
        target.loadingView = Utils.findRequiredView(source, R.id.loading_layout, "field 'loadingView'");
        view = Utils.findRequiredView(source, R.id.noPhotosFound, "field 'noPhotosFound' and method 'importPhotos'");
        target.noPhotosFound = view;
        // This separate reference keeps the view reachable after unbind nulls the target's field,
        // so the listener can still be removed.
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
    // Nulling this.target first makes any later unbind fail at once.
    ShowCase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        target.image_recycler = null;
        target.convert = null;
        target.loadingView = null;
        target.noPhotosFound = null;

        noPhotosFoundView.setOnClickListener(null);
    noPhotosFoundView = null;
  }
}
