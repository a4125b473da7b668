/*
 * Ends a speed test in the UI by switching the start button back to the play icon. It then records
 * the ping, download and upload label texts, with a millisecond timestamp, in the historydata
 * preferences. The history is one JSON string under DATA: an object that holds an array of
 * entries. If DATA is empty, a new object with a one-entry array is written. Otherwise the stored
 * array is read, the entry appended, and the whole string replaced.
 */
package app.speedtest;

import android.content.Context;
import android.content.SharedPreferences;

import com.tornetor.vpnbrowser.tornetor.browser.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SaveHistoryRunnable implements Runnable {
    public final SpeedTestFragment fragment;

    public SaveHistoryRunnable(SpeedTestFragment speedTestFragment) {

        this.fragment = speedTestFragment;

    }

    @Override
    public final void run() {
        this.fragment.startStopIcon.setImageResource(R.drawable.ic_play);
        // getActivity() must be non-null here, so this has to run while the fragment is attached.
        SharedPreferences.Editor editor = this.fragment.getActivity().getSharedPreferences("historydata", Context.MODE_PRIVATE).edit();
        SharedPreferences sharedPreferences = this.fragment.getActivity().getSharedPreferences("historydata", Context.MODE_PRIVATE);
        // The empty-string default means nothing has been saved yet, which sends control to the
        // first-entry path below.
        String string = sharedPreferences.getString("DATA", "");
        if (!string.equals("")) {
            try {
                // Append the result to the existing history array
                JSONObject entry = new JSONObject();
                entry.put("date", String.valueOf(System.currentTimeMillis()));
                entry.put("ping", this.fragment.pingText.getText());

                entry.put("download", this.fragment.downloadText.getText());

                entry.put("upload", this.fragment.uploadText.getText());

                // The array is looked up under the history string resource; if the stored JSON
                // lacks that key, getJSONArray throws and the entry is not saved.
                JSONArray jSONArray = new JSONObject(string).getJSONArray(this.fragment.getString(R.string.history));
                jSONArray.put(entry);
                JSONObject history = new JSONObject();
                history.put(this.fragment.getString(R.string.history), jSONArray);
                editor.remove("DATA");
                editor.putString("DATA", history.toString());
                editor.apply();
                // Returning here keeps the first-entry path below from also running.
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
        JSONObject firstEntry = new JSONObject();
        try {
            firstEntry.put("date", String.valueOf(System.currentTimeMillis()));
            firstEntry.put("ping", this.fragment.pingText.getText());

            firstEntry.put("download", this.fragment.downloadText.getText());

            firstEntry.put("upload", this.fragment.uploadText.getText());

            JSONObject newHistory = new JSONObject();
            JSONArray entries = new JSONArray();
            entries.put(firstEntry);
            newHistory.put("History", entries);
            editor.putString("DATA", newHistory.toString());
            editor.apply();
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }
}
