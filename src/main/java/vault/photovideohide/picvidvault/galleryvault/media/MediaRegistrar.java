/*
 * Static only; works from any ContentResolver and keeps no state.
 */
package vault.photovideohide.picvidvault.galleryvault.media;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

/**
 * Takes a file that was moved into the vault out of the device gallery.
 */
public class MediaRegistrar {

    /** Deletes the file's row from the images and video tables, then the file itself (nothing for null). */
    public static void removeFromMediaStore(ContentResolver resolver, File file) {
        if (file == null) {
            return;
        }
        String[] args = {file.getAbsolutePath()};
        Uri[] tables = {MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI};
        // Both tables are tried because the file may be either kind; a table without a matching
        // row simply deletes nothing.
        for (Uri table : tables) {
            try {
                resolver.delete(table, MediaStore.MediaColumns.DATA + "=?", args);
            } catch (RuntimeException e) {
                Log.e("MediaRegistrar", "no row removed for " + file, e);
            }
        }
        file.delete();
    }
}
