/*
 * Imports shared media into the vault folders. onCreate picks a handler by action and MIME prefix.
 * A single item is imported on the main thread, while a list is stored in imageUris or videoUris
 * for ImportTask, whose loop flags unresolved items in hasInvalidPath for finishImport. Each Uri
 * is turned into a path by getPathFromUri, which yields null when it cannot resolve one or when
 * outsideAppData finds the path inside this app's data folder. Images are copied as base64 text
 * into .bin files and then removed from the media store; videos get a base64 PNG thumbnail and are
 * moved with VaultFiles.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;

import vault.photovideohide.picvidvault.galleryvault.crypto.VaultFiles;
import vault.photovideohide.picvidvault.galleryvault.media.MediaRegistrar;

/**
 * Receives images or videos shared through ACTION_SEND or ACTION_SEND_MULTIPLE and copies them
 * into the vault directories. The target paths are BaseActivity's static fields, which onCreate
 * sets here too, since a share can start the process before any BaseActivity has run.
 */
public class ShareIntent extends Activity {
    /**
     * Set only by handleImagesIntent, so it is null unless several images were shared.
     */
    ArrayList<Uri> imageUris = null;
    /**
     * Set by the background loops. When set, finishImport shows the error dialog instead of the
     * count.
     */
    boolean hasInvalidPath = false;
    /**
     * Set only by handleVideosIntent. importInBackground and finishImport test it before
     * imageUris.
     */
    ArrayList<Uri> videoUris = null;
    /**
     * Created in onCreate before any handler runs, since importVideoPath moves each video through
     * it.
     */
    VaultFiles vault;

    /**
     * Resolves a shared Uri to a filesystem path, or returns null. Document Uris from the three
     * system providers are rewritten first: external storage ids map straight to a path, downloads
     * ids to a content Uri, and media ids to the matching MediaStore table plus an _id selection.
     * A content Uri is then queried for its _data column and a file Uri gives its own path. Each
     * result passes through outsideAppData.
     */
    @SuppressLint({"NewApi", "Recycle"})
    public static String getPathFromUri(final Context context, final Uri uri) throws URISyntaxException {
        String[] selectionArgs = null;
        Uri contentUri = null;
        String selection = null;
        Uri uri2 = uri;
        String type = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            if (isExternalStorageDoc(uri)) {
                // Example: document id primary:DCIM/a.jpg splits to DCIM/a.jpg, giving <external
                // storage>/DCIM/a.jpg.
                return outsideAppData(context, Environment.getExternalStorageDirectory() + "/" + DocumentsContract.getDocumentId(uri).split(":")[1]);
            } else if (isDownloadsDoc(uri)) {
                // The downloads document id must parse as a long; any other id has no path here.
                // The rebuilt Uri is then queried like any other content Uri below.
                try {
                    uri2 = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri)));
                } catch (NumberFormatException ex) {
                    return null;
                }
            } else if (isMediaDoc(uri)) {
                // Example: id image:42 selects MediaStore.Images with _id=? and argument 42. Any
                // type other than the three keeps contentUri null, so the document Uri itself is
                // queried with that selection.
                final String[] split = DocumentsContract.getDocumentId(uri).split(":");
                type = split[0];
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    Log.e("IS_SDK", contentUri + "");
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    Log.e("IS_SDK", contentUri + "");
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    Log.e("IS_SDK", contentUri + "");
                }
                selection = "_id=?";
                selectionArgs = new String[]{split[1]};
            }
        }
        // A MediaStore table chosen above replaces the Uri to query.
        if (contentUri != null) {
            uri2 = contentUri;
        }
        boolean isContent = "content".equalsIgnoreCase(uri2.getScheme());
        if (isContent) {
            // Both branches run the same _data query. uri2 is the video table itself only when a
            // media document of type video chose it.
            if (uri2 == MediaStore.Video.Media.EXTERNAL_CONTENT_URI) {
                Log.e("IS_CONTENT", uri2 + "");
                Cursor cursor = null;
                try {
                    // A null cursor or a missing _data column throws inside the try. The exception
                    // is caught and the method falls through to return null.
                    cursor = context.getContentResolver().query(uri2, new String[]{"_data"}, selection, selectionArgs, null);
                    int column_index = cursor.getColumnIndexOrThrow("_data");
                    if (cursor.moveToFirst()) {
                        // Only the first row is read. A null _data value is returned as null by
                        // outsideAppData.
                        return outsideAppData(context, cursor.getString(column_index));
                    }
                } catch (Exception ex) {
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else {
                Log.e("IS_CONTENT", uri2 + "");
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(uri2, new String[]{"_data"}, selection, selectionArgs, null);
                    int column_index = cursor.getColumnIndexOrThrow("_data");
                    if (cursor.moveToFirst()) {
                        return outsideAppData(context, cursor.getString(column_index));
                    }
                } catch (Exception ex) {
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } else if ("file".equalsIgnoreCase(uri2.getScheme())) {
            Log.e("IS_FILE", uri2 + "");
            return outsideAppData(context, uri2.getPath());
        }
        // Reached for schemes other than content and file, for a query with no row and for a query
        // that threw.
        return null;
    }

    /**
     * Returns path unchanged unless its canonical form is the app's data folder or lies under it.
     * Both sides are canonicalised, so .. segments and symbolic links are resolved before
     * comparing. Example: with dataDir /data/data/pkg, /data/data/pkg/files/x gives null, while
     * /data/data/pkg2/x passes because the prefix test appends the separator.
     */
    private static String outsideAppData(Context context, String path) {
        if (path == null) {
            return null;
        }
        try {
            String canonical = new File(path).getCanonicalPath();
            String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            if (canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator)) {
                return null;
            }
        } catch (IOException ex) {
            // A path that cannot be canonicalised is returned as null.
            return null;
        }
        return path;
    }

    /**
     * These three checks compare the Uri authority with the system providers for external storage,
     * downloads and media documents.
     */
    public static boolean isExternalStorageDoc(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDoc(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDoc(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Not cancelable, so the activity finishes only through the Ok button.
     */
    void showErrorDialog() {
        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/AppFont.ttf");
        new MaterialDialog.Builder(this).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                finish();
            }
        }).title(" Oops, Some error occurred !").content("\nIt seems like selected files have corrupt path, Please move files to other directory and try again").positiveText("Ok").theme(Theme.LIGHT).cancelable(false).typeface(typeface, typeface).titleGravity(GravityEnum.START).contentGravity(GravityEnum.START).btnSelector(R.drawable.md_btn_selector_custom, DialogAction.POSITIVE).show();
    }

    /**
     * Same non-cancelable pattern. size is the number of shared items reported in the title.
     */
    void showImportDoneDialog(int size) {
        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/AppFont.ttf");
        new MaterialDialog.Builder(this).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                finish();
            }
        }).title(size + " Media files were imported to the Cyber Vault").positiveText("Ok").theme(Theme.LIGHT).cancelable(false).typeface(typeface, typeface).titleGravity(GravityEnum.START).btnSelector(R.drawable.md_btn_selector_custom, DialogAction.POSITIVE).show();
    }

    /**
     * Imports a single image. The copy is named by the current time in milliseconds with a .bin
     * extension, and only once it is written is the source removed from the gallery.
     */
    void handleImageIntent(Intent intent) {
        // Without EXTRA_STREAM the method returns without showing any dialog.
        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri != null) {
            String picturePath = null;
            try {
                picturePath = getPathFromUri(ShareIntent.this, imageUri);
                Log.e("PATH__", "" + picturePath);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            if (picturePath == null) {
                showErrorDialog();
                return;
            }
            File mediaFile = FileUtils.getFileByPath(picturePath);
            // The whole image is read into memory and written as base64 text, so the .bin file is
            // about a third larger than the source.
            byte[] data = FileIOUtils.readFile2BytesByStream(mediaFile);
            // an image whose vault copy can't be written stays where it is
            if (!FileIOUtils.writeFileFromBytesByStream(BaseActivity.imagesDir + "/" + System.currentTimeMillis() + ".bin", EncodeUtils.base64Encode(data))) {
                showErrorDialog();
                return;
            }
            MediaRegistrar.removeFromMediaStore(getContentResolver(), mediaFile);
            showImportDoneDialog(1);
        }
    }

    /**
     * The video and its thumbnail share one millisecond timestamp name, so <videoDir>/<t>.mp4
     * pairs with <thumbDir>/<t>.bin. If the thumbnail step throws, the exception is logged and the
     * video is still moved.
     */
    void importVideoPath(String picturePath) {
        File mediaFile = FileUtils.getFileByPath(picturePath);
        String fileName = System.currentTimeMillis() + "";
        try {
            // MINI_KIND requests the small thumbnail size. The bitmap is stored as base64 PNG
            // text.
            Bitmap bThumb = ThumbnailUtils.createVideoThumbnail(mediaFile.getAbsolutePath(),
                    MediaStore.Video.Thumbnails.MINI_KIND);
            byte[] data = ImageUtils.bitmap2Bytes(bThumb, Bitmap.CompressFormat.PNG);

            FileIOUtils.writeFileFromBytesByStream(BaseActivity.thumbDir + "/" + fileName + ".bin", EncodeUtils.base64Encode(data));
        } catch (Exception e) {
            Log.e("EXCEPTION", e + "");

        }
        vault.moveToVault(mediaFile, new File(BaseActivity.videoDir + "/" + fileName + ".mp4"));
    }

    /**
     * Starts the background import. Without the extra the list stays null, and finishImport shows
     * no dialog.
     */
    void handleImagesIntent(Intent intent) {
        imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        new ImportTask().execute();
    }

    /**
     * Imports one video through importVideoPath on the main thread; the done dialog then reports
     * 1.
     */
    void handleVideoIntent(Intent intent) {
        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri != null) {
            String picturePath = null;
            try {
                picturePath = getPathFromUri(ShareIntent.this, imageUri);
                Log.e("PATH__", picturePath + "");
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            if (picturePath == null) {
                showErrorDialog();
                return;
            }
            importVideoPath(picturePath);
            showImportDoneDialog(1);
        }
    }

    void handleVideosIntent(Intent intent) {
        videoUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        new ImportTask().execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_share_intent);
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        vault = new VaultFiles(this);
        // BaseActivity.onCreate, which sets the same folders, may not have run yet in this process.
        BaseActivity.setFolders(this);
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                handleImageIntent(intent);
            } else if (type.startsWith("video/")) {
                handleVideoIntent(intent);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                handleImagesIntent(intent);
            } else if (type.startsWith("video/")) {
                handleVideosIntent(intent);
            }
        }
    }

    /**
     * Runs the multi-item import off the main thread. The progress view is shown first,
     * importInBackground runs on a worker thread, and finishImport runs back on the main thread.
     * AsyncTask makes the worker's writes to hasInvalidPath visible to finishImport.
     */
    @SuppressLint("StaticFieldLeak")
    private class ImportTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            findViewById(R.id.progress).setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            return importInBackground(params);
        }

        @Override
        protected void onPostExecute(String result) {
            finishImport(result);
        }

        @Override
        protected void onProgressUpdate(Void... update) {
            progressUpdate(update);
        }

        protected void progressUpdate(Void... update) {
        }

        /**
         * Videos are checked first. An item whose path cannot be resolved is skipped and sets
         * hasInvalidPath, and the rest still import.
         */
        protected String importInBackground(String... arg0) {
            if (videoUris != null) {
                for (int i = 0; i < videoUris.size(); i++) {
                    String picturePath = null;
                    try {
                        picturePath = getPathFromUri(ShareIntent.this, videoUris.get(i));
                        Log.e("PATH__", picturePath + "");
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }

                    // importVideoPath returns nothing, so for videos only an unresolved path sets
                    // the flag.
                    if (picturePath != null)
                        importVideoPath(picturePath);
                    else hasInvalidPath = true;
                }

            } else if (imageUris != null) {

                for (int i = 0; i < imageUris.size(); i++) {
                    String picturePath = null;
                    try {
                        picturePath = getPathFromUri(ShareIntent.this, imageUris.get(i));
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    if (picturePath == null) {
                        hasInvalidPath = true;
                        continue;
                    }
                    File mediaFile = FileUtils.getFileByPath(picturePath);
                    // Each image is read fully into memory on the worker thread before it is
                    // encoded.
                    byte[] data = FileIOUtils.readFile2BytesByStream(mediaFile);

                    // The index keeps two images written within one millisecond apart. An image
                    // whose vault copy can't be written stays where it is.
                    if (!FileIOUtils.writeFileFromBytesByStream(BaseActivity.imagesDir + "/" + System.currentTimeMillis() + "_" + i + ".bin", EncodeUtils.base64Encode(data))) {
                        hasInvalidPath = true;
                        continue;
                    }
                    MediaRegistrar.removeFromMediaStore(getContentResolver(), mediaFile);
                }

            }
            // The returned string is passed to finishImport, which does not read it.
            return "Executed";

        }

        /**
         * Any invalid item turns the whole report into the error dialog. Example: three images
         * shared, one unresolved: two are imported, yet the error shows instead of a count. With
         * none invalid, the count is the list size.
         */
        protected void finishImport(String result) {
            findViewById(R.id.progress).setVisibility(View.GONE);
            if (videoUris != null) {
                if (hasInvalidPath) {
                    showErrorDialog();
                    return;
                }
                showImportDoneDialog(videoUris.size());
            } else if (imageUris != null) {
                if (hasInvalidPath) {
                    showErrorDialog();
                    return;
                }
                showImportDoneDialog(imageUris.size());

            } else {
                // With neither list set, the progress view is hidden and no dialog appears.
                return;
            }

        }
    }
}
