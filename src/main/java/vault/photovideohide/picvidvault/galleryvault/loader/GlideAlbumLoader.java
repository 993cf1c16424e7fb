/*
 * Both load methods end in Glide with a path string, and Glide.with ties each request to the
 * ImageView's context.
 */
package vault.photovideohide.picvidvault.galleryvault.loader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

/**
 * Draws the album picker's cells: Album draws nothing until it is given a loader. A video file is
 * drawn from its frame, as Glide does for local videos.
 */
public class GlideAlbumLoader implements AlbumLoader {

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        // Uses only the file's path, so images and videos go through the same Glide call.
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
