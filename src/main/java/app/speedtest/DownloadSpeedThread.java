/*
 * Measures download speed on its own thread by fetching two large test images from baseUrl one
 * after the other and counting the bytes read. While it reads, it keeps currentSpeed current so
 * another thread can show a live value. When both files are done or the time limit passes, it
 * stores the overall average in speedMbps and sets finished. getSpeed() means something only after
 * finished is true, since speedMbps is written at the very end.
 */
package app.speedtest;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class DownloadSpeedThread extends Thread {
    public double elapsedSeconds;
    public long endTime;
    public boolean finished;
    public double currentSpeed;
    public HttpURLConnection connection;
    public String baseUrl;
    /**
     * Seconds after startTime at which reading stops; it is checked after every buffer read.
     */
    public int durationLimit;
    public long startTime;
    public int totalBytes;
    public double speedMbps;

    public DownloadSpeedThread(String url) {
        this.baseUrl = "";
        this.startTime = 0;
        this.endTime = 0;
        this.elapsedSeconds = 0.0d;
        this.totalBytes = 0;
        this.speedMbps = 0.0d;
        this.finished = false;
        this.currentSpeed = 0.0d;
        this.durationLimit = 15;
        this.connection = null;
        this.baseUrl = url;
    }

    @Override
    public void run() {
        int responseCode = 0;
        this.totalBytes = 0;

        ArrayList<String> arrayList = new ArrayList<>();
        // The file names are appended directly, so baseUrl needs its trailing slash.
        arrayList.add(this.baseUrl + "random4000x4000.jpg");
        arrayList.add(this.baseUrl + "random3000x3000.jpg");

        this.startTime = System.currentTimeMillis();
        // Download the test files until both are done or the time limit is reached
        downloadLoop:
        for (String fileUrl : arrayList) {
            try {
                this.connection = (HttpURLConnection) new URL(fileUrl).openConnection();
                responseCode = this.connection.getResponseCode();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // A non-200 reply skips to the next file without counting any bytes.
            if (responseCode != 200) {
                if (this.connection != null)
                    this.connection.disconnect();
                continue;
            }
            try {
                byte[] buffer = new byte[10240];
                InputStream inputStream = this.connection.getInputStream();
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read != -1) {
                        this.totalBytes += read;
                        this.endTime = System.currentTimeMillis();
                        // The clock starts before the first connection opens, so connection setup
                        // time is part of every speed value.
                        this.elapsedSeconds = (this.endTime - this.startTime) / 1000.0d;
                        // Converts bytes to megabits per second, rounded to 2 places: 2,500,000
                        // bytes after 4 s gives 20 Mb / 4 = 5.0.
                        this.currentSpeed = this.totalBytes >= 0 ? round((((this.totalBytes * 8) / 1000000.0d) / this.elapsedSeconds), 2) : 0.0d;
                        // Reaching the limit ends the whole run, not just this file, so the second
                        // image may never be fetched.
                        if (this.elapsedSeconds >= this.durationLimit) {
                            inputStream.close();
                            this.connection.disconnect();
                            break downloadLoop;
                        }
                    } else {
                        inputStream.close();
                        this.connection.disconnect();
                        // End of stream moves on to the next file, and the time keeps running from
                        // the first file's start.
                        continue downloadLoop;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.connection.disconnect();
            }
        }
        this.endTime = System.currentTimeMillis();
        this.elapsedSeconds = (this.endTime - this.startTime) / 1000.0d;
        // The final figure covers all bytes from both files over the whole run, and the time of
        // any skipped request is included.
        this.speedMbps = ((this.totalBytes * 8) / 1000000.0d) / this.elapsedSeconds;
        this.finished = true;
    }

    public double getSpeed() {
        return round(this.speedMbps, 2);
    }

    /**
     * Rounds half up through BigDecimal, so 3.145 becomes 3.15; a negative place count throws.
     */
    public final double round(double value, int places) {
        if (places < 0) {
            throw new IllegalArgumentException();
        }
        BigDecimal bd = BigDecimal.valueOf(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }
}
