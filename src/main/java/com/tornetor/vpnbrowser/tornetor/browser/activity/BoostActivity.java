/*
 * Runs the memory boost screen. onCreate reads total RAM from /proc/meminfo, shows used against
 * total memory, starts a BoostScanTask that reports through ScanCallback, and wires the boost
 * button to a BoostTask over the shared items list. While the screen is resumed, refreshTask
 * re-reads available memory every 5 seconds; onPause and onDestroy take it off the handler. The
 * handler and totalMemory are set in onCreate, before onResume first posts refreshTask.
 */
package com.tornetor.vpnbrowser.tornetor.browser.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.tornetor.vpnbrowser.tornetor.browser.R;

import app.util.AppUtils;

import app.speedtest.BoostAppAdapter;
import app.speedtest.AppProcessInfo;
import app.speedtest.BoostScanTask;
import app.speedtest.BoostTask;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BoostActivity extends AppCompatActivity {

    public static final int REQUEST_NONE = 0;
    /**
     * The same list object is given to the adapter and to each BoostTask, so they work on one set
     * of entries.
     */
    public List<AppProcessInfo> items = new ArrayList<>();
    public Handler handler = null;
    public BoostAppAdapter adapter;
    public long availableMemory;
    public long totalMemory;
    public long spareBytes;
    public TextView totalBoostText;
    public TextView typeText, suggestedText;
    public FrameLayout recyclerContainer;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView percentText;
    public Button boostButton, doneButton;
    /**
     * True between onPause and the next onResume.
     */
    public boolean paused;
public LinearLayout emptyView;
    public AdView adView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);

        totalBoostText = (TextView) findViewById(R.id.tvTotalBoost);
        typeText = (TextView) findViewById(R.id.tvType);
        suggestedText = (TextView) findViewById(R.id.tvSuggesterBoost);
        recyclerContainer = (FrameLayout) findViewById(R.id.recyclerViewBoost);
        recyclerView = new RecyclerView(this);
        recyclerContainer.addView(recyclerView);

        progressBar = (ProgressBar) findViewById(R.id.progressBarLoading);

        percentText = (TextView)findViewById(R.id.tvBoosterPercent);
        boostButton = (Button)findViewById(R.id.btnBoost);
        emptyView = (LinearLayout) findViewById(R.id.viewEmpty);
        boostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = BoostActivity.this;
                long tim = System.currentTimeMillis()  ;
                // The tap time in milliseconds is saved under timeboost in MyPreferences before
                // the task starts.
                SharedPreferences prefs = context.getSharedPreferences("MyPreferences", context.MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putLong("timeboost", tim );
                edit.apply();
                Toast.makeText(BoostActivity.this,"Boosting in progress",Toast.LENGTH_SHORT).show();
                // Each tap starts a new BoostTask on the shared items list.
                new BoostTask(BoostActivity.this, items, new BoostActivityListener(BoostActivity.this)).execute();
            }
        });

        // The banner is created in code, added to banner_container and destroyed in onDestroy.
        adView = new AdView(this, getString(R.string.fbbanner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        doneButton= (Button)findViewById(R.id.btnDone);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            onBackPressed();
            }
        });

        long total = 0;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            String str = "tag";
            for (int i=0; i < 2; i++)
                str += " " + localBufferedReader.readLine();
            // The first two lines are joined after a tag word and split on whitespace, so with a
            // first line such as MemTotal: 3841236 kB the array begins tag, MemTotal:, 3841236,
            // kB, and index 2 holds the total in kB.
            String[] arrayOfString = str.split("\\s+");
            total = Integer.valueOf(arrayOfString[2]).intValue();
            localBufferedReader.close();
        } catch(IOException ex) {
            ex.printStackTrace();
        }
        // Converts kB to bytes; when reading failed, total stays 0.
        totalMemory = total * 1024;
        refreshMemoryInfo();

        handler = new Handler();
        // Both buttons start hidden.
        doneButton.setVisibility(View.GONE);
        boostButton.setVisibility(View.GONE);

        // The adapter gets the shared items list and an AppCheckListener that refers back to this
        // activity.
        adapter = new BoostAppAdapter(this, items, new AppCheckListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);


        // Runs a new BoostScanTask as soon as activity starts
        new BoostScanTask(this,progressBar, new ScanCallback(this)
        ).execute();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the 5-second refresh loop when the activity is destroyed.
        handler.removeCallbacks(this.refreshTask);
        adView.destroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        this.paused = true;
        // Stops refreshTask while paused; onResume starts it again.
        handler.removeCallbacks(this.refreshTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A delay of 0 runs the first refresh right away; run then reposts itself every 5000 ms
        // until removeCallbacks stops it.
        handler.postDelayed(refreshTask, 0);
        paused = false;
    }

    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshMemoryInfo();
            handler.postDelayed(refreshTask, 5000);
        }
    };

    public final void refreshMemoryInfo() {
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        manager.getMemoryInfo(memInfo);
        this.availableMemory = memInfo.availMem;
        // Example: 1 GiB available of 4 GiB total gives 25.0, which becomes 25 below.
        float usedMemoryP = ((float)this.availableMemory / this.totalMemory) * 100; // get % of available memory
        // The int cast truncates, so an available share under 1% becomes 0 and skips the update
        // below.
        float hm = (int) usedMemoryP;
        // check if percent is not zero
        if (hm!=0) {
            //show used and total memory in percentText textView
            percentText.setText(String.format(getString(R.string.index_storage), AppUtils.formatSize(this.totalMemory - this.availableMemory), AppUtils.formatSize(this.totalMemory)));

        }

    }

    // BoostScanTask shows its result on the screen through outer.
    public static class ScanCallback implements BoostScanTask.BoostCallback {
        public BoostActivity outer;

        public ScanCallback(BoostActivity outer) {
            this.outer = outer;
        }
    }

    // A row's check box moves the selected total of activity.
    public static class AppCheckListener implements BoostAppAdapter.BoostItemListener {
        public BoostActivity activity;

        public AppCheckListener(BoostActivity activity) {
            this.activity = activity;
        }
    }
}
