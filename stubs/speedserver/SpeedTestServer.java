package speedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.Executors;

/**
 * Stand-in for the speed-test servers and their directory: an HTTP server on 127.0.0.1:8080 that
 * tells the client's location (/client.xml), lists the servers (/servers.xml), serves the two test
 * images under /speedtest/ and reads and counts each body posted to /speedtest/upload.php.
 * Every listed server is this one; they differ only in place.
 */
public class SpeedTestServer {
    public static final int PORT = 8080;
    public static final String HOST = "127.0.0.1:" + PORT;
    // the client's own place: Paris
    static final String CLIENT = "<settings><client ip=\"127.0.0.1\" lat=\"48.8566\" lon=\"2.3522\" /></settings>";
    // lat, lon, name, country, cc, sponsor
    static final String[][] SERVERS = {
            {"45.7640", "4.8357", "Lyon", "France", "FR", "Loopback Lyon"},
            {"51.5074", "-0.1278", "London", "United Kingdom", "GB", "Loopback London"},
            {"50.8503", "4.3517", "Brussels", "Belgium", "BE", "Loopback Brussels"},
            {"52.5200", "13.4050", "Berlin", "Germany", "DE", "Loopback Berlin"},
    };
    static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        StringBuilder list = new StringBuilder("<settings><servers>");
        for (int k = 0; k < SERVERS.length; k++) {
            String[] s = SERVERS[k];
            list.append(String.format("<server url=\"http://%s/speedtest/upload.php\" lat=\"%s\" lon=\"%s\" name=\"%s\""
                    + " country=\"%s\" cc=\"%s\" sponsor=\"%s\" id=\"%d\" host=\"%s\" />", HOST, s[0], s[1], s[2], s[3], s[4], s[5], k + 1, HOST));
        }
        byte[] servers = list.append("</servers></settings>").toString().getBytes(StandardCharsets.UTF_8);
        server.createContext("/client.xml", exchange -> reply(exchange, CLIENT.getBytes(StandardCharsets.UTF_8)));
        server.createContext("/servers.xml", exchange -> reply(exchange, servers));
        // random bytes, one per 8 pixels of the name's size: small enough for a quick download
        Random random = new Random(1);
        for (int side : new int[]{4000, 3000}) {
            byte[] image = new byte[side * side / 8];
            random.nextBytes(image);
            server.createContext("/speedtest/random" + side + "x" + side + ".jpg", exchange -> reply(exchange, image));
        }
        server.createContext("/speedtest/upload.php", exchange -> {
            long size = 0;
            byte[] buffer = new byte[16384];
            try (InputStream in = exchange.getRequestBody()) {
                for (int read; (read = in.read(buffer)) != -1; ) {
                    size += read;
                }
            }
            reply(exchange, ("size=" + size).getBytes(StandardCharsets.UTF_8));
        });
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task);
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
