/*
 * Callback pair for a scan: each file's path with its Uri, then the batch's paths.
 */
package com.yanzhenjie.media;

import android.net.Uri;

/**
 * Told by MediaScanQueue of each scanned file and of each finished batch.
 */
public interface ScanListener {
	void onFileScanned(String path, Uri uri);

	void onScanFinished(String[] paths);
}
