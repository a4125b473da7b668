package app.speedtest;

import android.util.Xml;

import com.tornetor.vpnbrowser.tornetor.browser.MainApplication;
import com.tornetor.vpnbrowser.tornetor.browser.R;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fetches the client's location and the speed-test server list from the URLs in the settings,
 * then sets finished. A failed fetch leaves finished false, so the test run times out.
 */
public class ServerListFetcher extends Thread {
    // the server attributes kept in serverDetails, in this order
    static final String[] DETAILS = {"lat", "lon", "name", "country", "cc", "sponsor", "host"};
    public HashMap<Integer, String> serverUrls = new HashMap<>();
    public HashMap<Integer, List<String>> serverDetails = new HashMap<>();
    public double latitude;
    public double longitude;
    public volatile boolean finished = false;

    @Override
    public void run() {
        try {
            XmlPullParser client = fetch(R.string.speedtest_client_url);
            while (client.next() != XmlPullParser.END_DOCUMENT) {
                if ("client".equals(client.getName())) {
                    latitude = Double.parseDouble(client.getAttributeValue(null, "lat"));
                    longitude = Double.parseDouble(client.getAttributeValue(null, "lon"));
                    break;
                }
            }
            XmlPullParser servers = fetch(R.string.speedtest_servers_url);
            while (servers.next() != XmlPullParser.END_DOCUMENT) {
                if (servers.getEventType() == XmlPullParser.START_TAG && "server".equals(servers.getName())) {
                    List<String> details = new ArrayList<>();
                    for (String name : DETAILS) {
                        details.add(servers.getAttributeValue(null, name));
                    }
                    serverUrls.put(serverDetails.size(), servers.getAttributeValue(null, "url"));
                    serverDetails.put(serverDetails.size(), details);
                }
            }
            finished = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // downloads the document at the URL of a setting and returns a parser over it
    static XmlPullParser fetch(int urlSetting) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        try (InputStream in = new URL(MainApplication.instance.getString(urlSetting)).openStream()) {
            parser.setInput(new ByteArrayInputStream(in.readAllBytes()), "UTF-8");
        }
        return parser;
    }
}
