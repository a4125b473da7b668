package app.speedtest;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Pings host count times with the system's ping command. instantPing is the latest round trip in
 * ms, averagePing the mean of all replies once they are in (0 if none came), then finished is set.
 */
public class PingTest extends Thread {
    public String host;
    public int count;
    public volatile double instantPing = 0.0d;
    public volatile double averagePing = 0.0d;
    public volatile boolean finished = false;

    public PingTest(String host, int count) {
        this.host = host;
        this.count = count;
    }

    @Override
    public void run() {
        double total = 0.0d;
        int replies = 0;
        try {
            Process process = new ProcessBuilder("ping", "-c", String.valueOf(count), host)
                    .redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = reader.readLine()) != null; ) {
                // a reply line ends in "time=0.045 ms"
                int at = line.indexOf("time=");
                if (at >= 0) {
                    instantPing = Double.parseDouble(line.substring(at + 5).split(" ")[0]);
                    total += instantPing;
                    replies++;
                }
            }
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (replies > 0) {
            averagePing = total / replies;
        }
        finished = true;
    }
}
