/*
 * Runs on a worker thread and shares all its state through the host fragment. It reads
 * serverFetcher's results and writes testAddress, selectedServer, distance and gaugePosition back
 * to the host. Each screen change is a small Runnable posted with runOnUiThread, and each post is
 * preceded by a check that the fragment still has an activity, so the thread returns once the
 * fragment is detached. The test threads are polled rather than joined, and their finished flags
 * are copied into local flags once per pass.
 */
package app.speedtest;

import android.location.Location;

import com.tornetor.vpnbrowser.tornetor.browser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Background worker for one full test. It waits for the server list, picks the nearest server,
 * then runs ping, download and upload in that order, posting every screen update to the UI thread.
 */
public final class SpeedTestRunnable implements Runnable {
    public final SpeedTestFragment host;

    public SpeedTestRunnable(SpeedTestFragment host) {
        this.host = host;
    }

    @Override
    public final void run() {
        Boolean isOK = true;
        if (host.getActivity() == null)
            return;
        try {
            host.getActivity().runOnUiThread(new ShowServerHintRunnable(host));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Waits up to 600 polls of 100 ms, about 60 seconds, for the server list; on timeout it
        // posts the no-connection state and clears host.serverFetcher. If that post throws, the
        // counter stays at or below 0, so the timeout is retried on the next poll.
        int i = 600;
        while (!host.serverFetcher.finished) {
            i--;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
            if (i <= 0) {
                if (host.getActivity() == null)
                    return;
                try {
                    host.getActivity().runOnUiThread(new ConnectionLostUpdater(host));
                    host.serverFetcher = null;
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // serverUrls and serverDetails share integer keys; one key picks both a server's test
        // address and its details.
        HashMap<Integer, String> list = host.serverFetcher.serverUrls;
        HashMap<Integer, List<String>> details = host.serverFetcher.serverDetails;

        double mLat = host.serverFetcher.latitude;
        double mLon = host.serverFetcher.longitude;
        Iterator im = list.keySet().iterator();
        double tla = 0;
        // Starting nearest distance in metres; a server at or beyond it is never chosen, which
        // leaves ii at -1.
        double mmm = 19349458;

        int ii = -1;
        while (im.hasNext()) {
            int next = (int) im.next();

            // Entry 5 of a server's details is matched against ignoredServers; entries 0 and 1 are
            // parsed as latitude and longitude, and a non-numeric value throws out of run.
            if (host.ignoredServers.contains(details.get(next).get(5)))
                continue;

            Location source = new Location("Source");
            source.setLatitude(mLat);
            source.setLongitude(mLon);
            List<String> latlng = details.get(next);
            Location destination = new Location("Dest");
            destination.setLatitude(Double.parseDouble(latlng.get(0)));
            destination.setLongitude(Double.parseDouble(latlng.get(1)));

            double distance = source.distanceTo(destination);
            // host.distance is overwritten for every server here, then set to the winning distance
            // after the loop.
            host.distance = distance;

            if (mmm > distance) {
                mmm = distance;
                tla = mmm;
                ii = next;
            }
        }
        // If no server qualified, ii is still -1, which is no key: the lookup gives null, which the
        // check below handles.
        host.testAddress = list.get(ii);
        host.selectedServer = details.get(ii);
        host.distance = tla;

        if (host.getActivity() == null)
            return;
        if (host.selectedServer == null) {
            host.getActivity().runOnUiThread(new ConnectionLostUpdater(host));
            return;
        }

        // An empty details list for the chosen server ends the thread with no change on screen.
        if (host.selectedServer.size() > 0) {
            host.getActivity().runOnUiThread(new ShowHostRunnable(host));
            host.getActivity().runOnUiThread(new ResetTextRunnable(host));

            ArrayList<Double> PING = new ArrayList<>();
            ArrayList<Double> DOWNLOAD = new ArrayList<>();
            ArrayList<Double> UPLOAD = new ArrayList<>();


            Boolean pingFinished = false;
            Boolean pingTestStarted = false;
            Boolean uploadTestFinished = false;
            Boolean uploadTestStarted = false;
            Boolean downloadTestFinished = false;
            Boolean downloadTestStarted = false;

            // Ping uses entry 6 of the details with ":8080" removed. Download uses testAddress
            // without its last path segment, e.g. "a/b/x.php" becomes "a/b/"; every occurrence of
            // that segment's text is removed. Upload uses testAddress unchanged.
            PingTest pingTest = new PingTest(host.selectedServer.get(6).replace(":8080", ""), 6);
            DownloadSpeedThread downloadTest = new DownloadSpeedThread(host.testAddress.replace(host.testAddress.split("/")[host.testAddress.split("/").length - 1], ""));
            UploadSpeedThread uploadTest = new UploadSpeedThread(host.testAddress);


            // Polling loop. Each test starts only after the one before it reports finished: ping,
            // then download, then upload.
            while (true) {
                if (!pingTestStarted) {
                    pingTest.start();
                    // isOK is always true, so each started flag is set right after its start call
                    // and no test is started twice.
                    pingTestStarted = isOK;
                }

                if (pingFinished && !downloadTestStarted) {
                    downloadTest.start();
                    downloadTestStarted = isOK;
                }

                if (downloadTestFinished && !uploadTestStarted) {
                    uploadTest.start();
                    uploadTestStarted = isOK;
                }

                // Once ping has finished, ShowPingRunnable is posted again on every later pass
                // while averagePing is nonzero; before that, each pass records instantPing and
                // charts it.
                if (pingFinished) {
                    if (pingTest.averagePing != 0) {
                        if (host.getActivity() == null)
                            return;
                        try {
                            host.getActivity().runOnUiThread(new ShowPingRunnable(host, pingTest));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    PING.add(pingTest.instantPing);
                    if (host.getActivity() == null)
                        return;
                    try {
                        host.getActivity().runOnUiThread(new PingChartUpdater(host, pingTest));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Download is reported only after ping is done; while it runs, each pass also
                // moves host.gaugePosition to the current rate.
                if (pingFinished) {
                    if (downloadTestFinished) {
                        if (downloadTest.getSpeed() != 0) {

                            if (host.getActivity() == null)
                                return;
                            try {
                                host.getActivity().runOnUiThread(new UpdateSpeedTextRunnable(host, downloadTest));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        double speedDownload = downloadTest.currentSpeed;
                        DOWNLOAD.add(speedDownload);
                        host.gaugePosition = host.rateToPosition(speedDownload);
                        if (host.getActivity() == null)
                            return;
                        try {
                            host.getActivity().runOnUiThread(new UpdateSpeedChartRunnable(host, downloadTest));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (downloadTestFinished) {
                    if (uploadTestFinished) {
                        if (uploadTest.getUploadSpeed() != 0) {

                            if (host.getActivity() == null)
                                return;
                            try {
                                host.getActivity().runOnUiThread(new UpdateUploadTextRunnable(host, uploadTest));
                            } catch (Exception error) {
                                error.printStackTrace();
                            }
                        }

                    } else {
                        double speedUpload = uploadTest.getCurrentSpeed();
                        UPLOAD.add(speedUpload);
                        host.gaugePosition = host.rateToPosition(speedUpload);
                        if (host.getActivity() == null)
                            return;
                        try {
                            host.getActivity().runOnUiThread(new SpeedChartUpdater(host, uploadTest));
                        } catch (Exception error) {
                            error.printStackTrace();
                        }
                    }
                }

                // This check runs before the flags are refreshed below, so the thread exits on the
                // pass after upload reports finished, once the final upload text has been posted.
                if (pingFinished && downloadTestFinished && uploadTestFinished) {
                    if (host.getActivity() == null)
                        return;
                    try {
                        host.getActivity().runOnUiThread(new SaveHistoryRunnable(host));
                    } catch (Exception error) {
                        error.printStackTrace();
                    }

                    return;
                }

                // Flags are copied here, after the updates, so a test that finishes during pass n
                // has its final result shown and its successor started on pass n+1.
                if (pingTest.finished)
                    pingFinished = true;

                if (downloadTest.finished)
                    downloadTestFinished = true;

                if (uploadTest.finished)
                    uploadTestFinished = true;


                // Polls every 300 ms while ping runs and every 100 ms afterwards.
                if (pingTestStarted && !pingFinished) {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                    }
                } else {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                    }
                }

            }
        }
    }
}
