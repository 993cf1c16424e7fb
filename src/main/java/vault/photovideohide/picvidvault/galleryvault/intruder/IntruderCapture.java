/*
 * capture opens the front camera, starts a preview into an off-screen SurfaceTexture and asks for
 * a JPEG. The callback later hands the bytes to save and releases the camera. Any failure before
 * the callback is logged and the camera released, so capture never throws.
 */
package vault.photovideohide.picvidvault.galleryvault.intruder;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes one photo with the front camera, without a visible preview, and saves the JPEG
 * base64-encoded as "<currentTimeMillis>.bin" in dir, the form IntruderPhotos decodes.
 */
public class IntruderCapture {
    private static final String TAG = "IntruderCapture";
    private String dir;

    /** The context is not needed: the camera is a process-wide service. */
    public IntruderCapture(Context context, String dir) {
        this.dir = dir;
    }

    /** The picture arrives later on the calling thread's looper; the camera is released then. */
    public void capture() {
        Camera camera = null;
        try {
            camera = Camera.open(frontCameraId());
            // takePicture needs a started preview, and an unattached SurfaceTexture gives the
            // preview a target without showing anything.
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            final Camera opened = camera;
            // Only the third callback, the JPEG one, is given; the shutter and raw callbacks are
            // skipped.
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera c) {
                    save(data);
                    opened.release();
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "capture failed", e);
            if (camera != null) {
                camera.release();
            }
        }
    }

    /** The first front-facing camera, or camera 0 when there is none. */
    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        // With no camera at all, open(0) throws and the catch in capture logs it.
        return 0;
    }

    /** No bytes (no picture) writes no file. */
    private void save(byte[] jpeg) {
        if (jpeg == null || jpeg.length == 0) {
            return;
        }
        File folder = new File(dir);
        folder.mkdirs();
        // The millisecond timestamp names the file, so files sort by capture time.
        File file = new File(folder, System.currentTimeMillis() + ".bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Base64.DEFAULT inserts line breaks, which Base64.decode with DEFAULT skips.
            out.write(Base64.encode(jpeg, Base64.DEFAULT));
        } catch (IOException e) {
            Log.e(TAG, "saving " + file + " failed", e);
        }
    }
}
