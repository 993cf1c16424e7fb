/*
 * Queues batches of file paths for the Android media scanner and runs one batch at a time over a
 * single MediaScannerConnection. scanFiles adds a batch, startNextScan takes it as pendingPaths
 * and connects, onMediaScannerConnected submits its paths, and onScanCompleted counts results
 * until the batch is done, then disconnects, reports and starts the next batch. scanFiles and both
 * callbacks are synchronized on the instance, which guards the queue, pendingPaths and
 * scannedCount.
 */
package com.yanzhenjie.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.util.LinkedList;

public class MediaScanQueue implements MediaScannerConnection.MediaScannerConnectionClient {

	private MediaScannerConnection connection; //媒体扫描连接器
	private LinkedList<String[]> queue = new LinkedList<String[]>();
	private String[] pendingPaths; //等待扫描的文件路径

	public MediaScanQueue(Context context) {
		this.connection = new MediaScannerConnection(context.getApplicationContext(), this);
	}

	//扫描结果监听器
	private ScanListener listener;

	public void setScanListener(ScanListener listener) {
		this.listener = listener;
	}

	//当前批次已扫描完成的文件数
	private int scannedCount = 0;

	//开始下一次扫描
	private synchronized void startNextScan() {
		// Pending paths mean a batch is still in flight (its connection may not be bound yet), so
		// new batches wait in the queue until it finishes.
		if (this.pendingPaths == null && this.queue.size() > 0) {
			this.pendingPaths = this.queue.remove(0);
			this.connection.connect();
		}
	}

	//扫描单个文件
	public void scanFile(String path) {
		this.scanFiles(new String[]{path});
	}

	//扫描文件
	public synchronized void scanFiles(String[] paths) {
		if (paths != null && paths.length > 0) {
			this.queue.add(paths);
			this.startNextScan();
		}
	}

	//是否已经连接
	public boolean isConnected() {
		return this.connection.isConnected();
	}

	//连接成功，开始扫描
	@Override
	public synchronized void onMediaScannerConnected() {
		// pendingPaths is set by startNextScan before it connects. The MIME type comes from the
		// path's extension, so a.jpg looks up jpg, and the type is null when the extension is not
		// mapped.
		for (String path : pendingPaths) {
			String extension = MimeTypeMap.getFileExtensionFromUrl(path);
			String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			//调用media scanner 扫描
			this.connection.scanFile(path, mimeType);
		}
	}

	@Override
	public synchronized void onScanCompleted(String path, Uri uri) {
		if (listener != null) listener.onFileScanned(path, uri);
		scannedCount++;

		// A batch finishes by count rather than by path, so a batch of 3 ends on the third
		// callback. The listener still sees pendingPaths before it is cleared, and only then does
		// the next queued batch start.
		if (scannedCount == pendingPaths.length) {
			//扫描完成，关闭连接
			connection.disconnect();
			if (listener != null) listener.onScanFinished(pendingPaths);
			scannedCount = 0;
			pendingPaths = null;
			startNextScan();
		}
	}
}
