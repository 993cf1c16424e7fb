/*
 * Binds the four view fields of IntruderPhotos from a source view by id, using ButterKnife's
 * required-view lookups, which fail when an id is missing or has the wrong type; unbind clears the
 * same fields.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class IntruderPhotos_ViewBinding implements Unbinder {

    private IntruderPhotos target;

    public IntruderPhotos_ViewBinding(IntruderPhotos target, View source) {
        this.target = target;

        target.intruder_recycler = Utils.findRequiredViewAsType(source, R.id.intruder_recycler, "field 'intruder_recycler'", RecyclerView.class);
        target.convert = Utils.findRequiredViewAsType(source, R.id.convert, "field 'convert'", Button.class);
        target.loadingView = Utils.findRequiredView(source, R.id.loading_layout, "field 'loadingView'");
        target.noPhotosFound = Utils.findRequiredView(source, R.id.noPhotosFound, "field 'noPhotosFound'");
    }

    @Override
    public void unbind() {
        // target is nulled before the fields are cleared, so any later unbind call returns at once
        // and does nothing.
        IntruderPhotos target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.intruder_recycler = null;
        target.convert = null;
        target.loadingView = null;
        target.noPhotosFound = null;
    }
}
