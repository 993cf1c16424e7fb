/*
 * Runs a TaskListener's work through AsyncTask: onBegin on the main thread first, runInBackground
 * on a worker thread, then onResult with the fixed string "Executed" back on the main thread. Only
 * the first progress value reaches onProgress. The listener field must be set before execute, as
 * every callback dereferences it.
 */
package vault.photovideohide.picvidvault.galleryvault.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

public class BackgroundTask extends AsyncTask<String, Integer, String> {

    @SuppressLint("StaticFieldLeak")
    private Context context;
    public TaskListener listener = null;

    @Override
    protected String doInBackground(String... strings) {
        return runWork(strings);
    }

    @Override
    protected void onPostExecute(String result) {
        reportResult(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        reportProgress(values);
    }

    @Override
    protected void onPreExecute() {
        listener.onBegin();
    }

    protected String runWork(String... strings) {
        listener.runInBackground();
        return "Executed";
    }

    protected void reportResult(String result) {
        listener.onResult(result);
    }

    protected void reportProgress(Integer... values) {
        listener.onProgress(values[0]);
    }

    public BackgroundTask(Context context) {
        this.context = context;
    }
}
