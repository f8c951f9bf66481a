// Stand-in for the more-apps ad server, which can't be had here: a small HTTP server on 127.0.0.1 that lists
// the apps it is started with by ad type (getad.php), counts downloads (updatedownloadcount.php) and clicks
// (updatecount.php) per package, and serves a plain icon for each app.
// Run: java adserver.AdServer PORT TYPE:PACKAGE:NAME ...
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class AdServer {

    private final HttpServer server;
    private final List<String[]> apps = new ArrayList<>();
    private final Map<String, Integer> downloads = new ConcurrentHashMap<>();
    private final Map<String, Integer> clicks = new ConcurrentHashMap<>();

    /** Each app is "type:package:name". */
    public AdServer(int port, List<String> appSpecs) throws IOException {
        for (String spec : appSpecs) {
            apps.add(spec.split(":", 3));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int downloadCount(String packageName) {
        return downloads.getOrDefault(packageName, 0);
    }

    public int clickCount(String packageName) {
        return clicks.getOrDefault(packageName, 0);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (path.endsWith("/getad.php")) {
            String base = "http://" + exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort() + "/icon/";
            StringBuilder data = new StringBuilder();
            for (String[] app : apps) {
                if (app[0].equals(form.get("adtype"))) {
                    data.append(data.length() == 0 ? "" : ",").append("{\"app_name\":\"").append(json(app[2]))
                            .append("\",\"package_name\":\"").append(json(app[1]))
                            .append("\",\"app_icon\":\"").append(json(base + app[1] + ".png")).append("\"}");
                }
            }
            reply(exchange, "application/json", ("{\"success\":" + (data.length() > 0 ? 1 : 0) + ",\"data\":[" + data + "]}").getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/updatedownloadcount.php") && form.containsKey("packagename")) {
            downloads.merge(form.get("packagename"), 1, Integer::sum);
            reply(exchange, "application/json", "{\"success\":1}".getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/updatecount.php") && form.containsKey("clickedpackagename")) {
            clicks.merge(form.get("clickedpackagename"), 1, Integer::sum);
            reply(exchange, "application/json", "{\"success\":1}".getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/icon/")) {
            reply(exchange, "image/png", icon(path.substring("/icon/".length())));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    /** A square in a colour of the package's own, so the icons tell the apps apart. */
    private static byte[] icon(String name) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xFF) / 255f, 0.7f, 0.85f);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String json(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public static void main(String[] args) throws IOException {
        List<String> specs = new ArrayList<>();
        for (int i = 1; i < args.length; i++) {
            specs.add(args[i]);
        }
        new AdServer(Integer.parseInt(args[0]), specs);
        System.out.println("Ad server stand-in on http://127.0.0.1:" + args[0] + "/");
    }
}
