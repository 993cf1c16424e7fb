/*
 * Looks up the image view once, when the holder is made, so binding a recycled row reuses the
 * reference instead of searching the layout again.
 */
package vault.photovideohide.picvidvault.galleryvault.TGallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import vault.photovideohide.picvidvault.galleryvault.R;

/**
 * Holds one thumbnail of the z_item_image_horizontal strip.
 */
public class GalleryImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public GalleryImageViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.image_horizontal);
    }
}
