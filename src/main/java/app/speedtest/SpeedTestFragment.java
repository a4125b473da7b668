package app.speedtest;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.tornetor.vpnbrowser.tornetor.browser.R;

import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.List;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * The speed-test page: the server line, the gauge, the three results, the chart and the start
 * button. A test run (SpeedTestRunnable) and its UI runnables share these fields.
 */
public class SpeedTestFragment extends Fragment {
    public TextView serverText;
    public TextView pingText;
    public TextView downloadText;
    public TextView uploadText;
    public SpeedometerView speedometer;
    public DecimalFormat decimalFormat = new DecimalFormat("#.##");
    // UNIT is MBps, Mbps, kBps or kbps
    public SharedPreferences preferences;
    // one chart for the three phases
    public LineChart chart;
    public LineDataSet dataSet = new LineDataSet();
    public LineData lineData;
    // x of each phase's next chart point; 0 rebuilds the chart
    public float pingChartIndex;
    public float downloadChartIndex;
    public float uploadChartIndex;
    public View downloadIndicator;
    public View uploadIndicator;
    public ImageView startStopIcon;
    public TextView gradientText;
    public TextView progressGradientView;
    public TextView secondaryGradientView;
    public ServerListFetcher serverFetcher;
    // sponsors whose servers are never tested
    public HashSet<String> ignoredServers = new HashSet<>();
    public List<String> selectedServer;
    public double distance;
    public String testAddress;
    public int gaugePosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_speed_test, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        serverText = view.findViewById(R.id.serverText);
        pingText = view.findViewById(R.id.pingText);
        downloadText = view.findViewById(R.id.downloadText);
        uploadText = view.findViewById(R.id.uploadText);
        speedometer = view.findViewById(R.id.speedometer);
        chart = view.findViewById(R.id.chart);
        downloadIndicator = view.findViewById(R.id.downloadIndicator);
        uploadIndicator = view.findViewById(R.id.uploadIndicator);
        gradientText = view.findViewById(R.id.gradientText);
        progressGradientView = view.findViewById(R.id.progressGradientView);
        secondaryGradientView = view.findViewById(R.id.secondaryGradientView);
        startStopIcon = view.findViewById(R.id.startStopIcon);
        startStopIcon.setOnClickListener(new StartTestClickListener(this));
        // the gradients need the measured widths, so they run after layout
        view.post(new GradientRunnable(this));
        view.post(new ProgressGradientRunnable(this));
        view.post(new SecondaryGradientRunnable(this));
    }

    // the gauge angle of a rate in Mbps, on a 270 degree arc that is full at 100 Mbps
    public int rateToPosition(double rate) {
        return (int) (Math.min(rate, 100.0d) * 2.7d);
    }
}
