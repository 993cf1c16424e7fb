/*
 * The position is the tapped adapter index, which GalleryPickerBuilder then shows.
 */
package vault.photovideohide.picvidvault.galleryvault.TGallery;

/**
 * Told by GalleryAdapter which thumbnail was tapped.
 */
public interface GalleryItemListener {
    void onItemClicked(int position);
}
