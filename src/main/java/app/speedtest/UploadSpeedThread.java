/*
 * Measures upload speed by running four UploadWorker tasks in a fixed pool against one URL and
 * timing them until all have ended. The workers add kilobytes to the static uploadedKb counter.
 * run() clears that counter first and reads it at the end to set speedMbps, while
 * getCurrentSpeed() reads it mid-run for a live figure. finished becomes true when run() ends,
 * even after an error.
 */
package app.speedtest;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadSpeedThread extends Thread {
    public long startTime;
    public String url = "";
    public double elapsedTime = 0.0d;
    public boolean finished = false;
    public double currentElapsed = 0.0d;
    public double speedMbps = 0.0d;
    /**
     * Static and written by the workers, so every instance shares one total.
     */
    public static int uploadedKb;

    public double getUploadSpeed() {
        double d = this.speedMbps;
        try {
            BigDecimal bd = BigDecimal.valueOf(d);
            bd.setScale(2, RoundingMode.HALF_UP);
        } catch (Exception ignored) {
        }
        return d;
    }


    public double getCurrentSpeed() {
        if (uploadedKb < 0) {
            return 0.0d;
        }
        this.currentElapsed = (System.currentTimeMillis() - this.startTime) / 1000.0d;
        // Converts kilobytes to megabits per second: 3000 KB after 5 s is 3 times 8 divided by 5,
        // which is 4.8.
        double d = ((uploadedKb / 1000.0) * 8.0d) / this.currentElapsed;
        try {
            BigDecimal bd = BigDecimal.valueOf(d);
            bd.setScale(2, RoundingMode.HALF_UP);
        } catch (Exception ignored) {
        }
        return d;
    }

    public UploadSpeedThread(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(this.url);
            // Cleared before the clock starts, so the count covers only this run.
            uploadedKb = 0;

            this.startTime = System.currentTimeMillis();
            // Four parallel upload workers
            ExecutorService executorService = Executors.newFixedThreadPool(4);
            for (int i = 0; i < 4; i++) {
                executorService.execute(new UploadWorker(url));
            }
            // shutdown() still lets the submitted workers finish; the loop below then checks every
            // 100 ms until all have ended.
            executorService.shutdown();
            while (!executorService.isTerminated()) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
            }
            this.elapsedTime = (System.currentTimeMillis() - this.startTime) / 1000.0d;
            // The elapsed time covers the workers' ten-second loops plus the wait for their last
            // requests to complete.
            this.speedMbps = ((uploadedKb / 1000.0) * 8.0d) / this.elapsedTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.finished = true;
    }
}
