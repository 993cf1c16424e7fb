/*
 * Callbacks BackgroundTask calls at its start, work, progress and result stages.
 */
package vault.photovideohide.picvidvault.galleryvault.loader;

public interface TaskListener {
    void onBegin();

    void runInBackground();

    void onProgress(int value);

    void onResult(String result);
}
