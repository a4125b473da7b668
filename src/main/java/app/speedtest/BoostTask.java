/*
 * Kills the background processes of the entries in a list that are marked killable, then shows a
 * toast and opens BoostResult. The constructor gets the ActivityManager from the context it is
 * given. doInBackground then walks the list on a worker thread, pausing 100 ms after each entry
 * and publishing a progress tick with no values. onPostExecute runs on the UI thread and uses the
 * activity held by the callback.
 */
package app.speedtest;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.tornetor.vpnbrowser.tornetor.browser.activity.BoostActivityListener;
import com.tornetor.vpnbrowser.tornetor.browser.activity.BoostResult;

import java.util.List;

/**
 * 增强任务
 */
public class BoostTask extends AsyncTask<Void, Void, Void> {
    public List<AppProcessInfo> processes;
    public BoostCallback callback;
    public ActivityManager activityManager;

    public static final String TAG = BoostTask.class.getName();

    public interface BoostCallback {
    }

    public BoostTask(Context context, List<AppProcessInfo> processes,
                     BoostCallback callback) {
        this.processes = processes;
        this.callback = callback;
        activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        int size = processes.size();
        int perValue = 100 / size;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(Void... voids) {
        int size = processes.size();
        // Every entry costs at least 100 ms, killable or not, so a list of 20 entries runs for at
        // least two seconds.
        for (int i = 0; i < size; i++) {
            AppProcessInfo info = processes.get(i);
            if (info.killable) {
                Log.d(TAG, "==killBackgroundProcesses--=>>" + info.appInfo.packageName);
                activityManager.killBackgroundProcesses(info.appInfo.packageName);
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The tick carries no values, and onProgressUpdate only calls super.
            publishProgress();
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    public void onPostExecute(Void unused) {
        // With a null callback the task ends with no toast and no navigation.
        if (callback != null) {
            // The callback must be a BoostActivityListener, because it is cast without a check;
            // its activity is used both for the toast and as the Intent's context.
            BoostActivityListener listener = (BoostActivityListener) callback;
            Toast.makeText(listener.activity, "Boosting Done", Toast.LENGTH_SHORT).show();
            listener.activity.startActivity(new Intent(listener.activity, BoostResult.class));
        }
    }
}
