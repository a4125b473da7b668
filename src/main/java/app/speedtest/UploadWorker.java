package app.speedtest;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends 150 KB POST bodies to url and adds each counted request to the shared
 * UploadSpeedThread.uploadedKb.
 */
public class UploadWorker extends Thread {
    public URL url;

    public UploadWorker(URL url) {
        this.url = url;
    }

    @Override
    public void run() {
        // Repeatedly POST a 150 KB buffer for about 10 seconds
        int contentLength = 153600;
        byte[] buffer = new byte[contentLength];
        long currentTimeMillis = System.currentTimeMillis();
        do {
            HttpURLConnection httpURLConnection = null;
            try {
                httpURLConnection = (HttpURLConnection) this.url.openConnection();
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
                DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                dataOutputStream.write(buffer, 0, 153600);
                dataOutputStream.flush();
                httpURLConnection.getResponseCode();
                // 153600 / 1024 adds 150 per request. getResponseCode() waits for the reply, so
                // only requests the server answered are counted; a failing one throws before this
                // line.
                // the four workers add to one counter, so each addition is taken whole
                synchronized (UploadSpeedThread.class) {
                    UploadSpeedThread.uploadedKb += (int) ((double) (contentLength) / 1024.0d);
                }
                if ((System.currentTimeMillis() - currentTimeMillis) / 1000.0d >= 10) {
                    dataOutputStream.close();
                    httpURLConnection.disconnect();
                    return;
                }
                dataOutputStream.close();
                httpURLConnection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
                if (httpURLConnection != null)
                    httpURLConnection.disconnect();
            }
        } while (((System.currentTimeMillis() - currentTimeMillis) / 1000.0d) < 10);
    }
}
