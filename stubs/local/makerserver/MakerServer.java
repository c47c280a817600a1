// Stand-in for the maker's servers, for runs and tests here: the app-list and click-counter SOAP
// services, the frame-name SOAP service, and the hosts of the frame images, promo icons and the
// exit page's feed. It is an HTTP proxy on the loopback address (MakerServerSetting points the JVM
// at it), so the app keeps its own URLs and the server sees absolute request URIs and the Host.
// Every answer comes from the data under its folder (stubs/):
//   GET                       the file www/<host>/<path>, 404 where there is none
//   get_app_package_list      first column of data/applist/<apppackagename>.txt ("package<TAB>name")
//   get_app_desc_list         second column of the same file
//   clickcount_bypackagename  the count for packagefrom/packageto/type, one more each call (memory)
//   get_frame_names           names (no extension) in www/<any host>/<maincategory>/<subcategory>/,
//                             sorted, from index `position` on
// Any other SOAP method gets a soap:Fault.
package local.makerserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MakerServer {

    private static final Pattern METHOD = Pattern.compile("Body[^>]*>\\s*<(?:[\\w.-]+:)?([\\w.-]+)[^>]*?xmlns(?::[\\w.-]+)?=\"([^\"]*)\"");
    private static final Pattern PARAM = Pattern.compile("<(?:[\\w.-]+:)?([\\w.-]+)(?:\\s[^>]*)?>([^<]*)</");

    private final File www;
    private final File applist;
    private final Map<String, Integer> clicks = new HashMap<>();
    private final HttpServer server;

    public MakerServer(File dataDir) throws IOException {
        www = new File(dataDir, "www");
        applist = new File(dataDir, "data/applist");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized int clicks(String packagefrom, String packageto, String type) {
        return clicks.getOrDefault(packagefrom + "|" + packageto + "|" + type, 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestMethod().equals("POST")) {
            soap(exchange, new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            return;
        }
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        File file = new File(www, host + exchange.getRequestURI().getPath());
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    private void soap(HttpExchange exchange, String request) throws IOException {
        Matcher method = METHOD.matcher(request);
        if (!method.find()) {
            fault(exchange, "soap:Client", "No method in the request");
            return;
        }
        String name = method.group(1);
        Map<String, String> params = new HashMap<>();
        Matcher param = PARAM.matcher(request);
        while (param.find()) {
            params.put(param.group(1), unescape(param.group(2)));
        }
        String items;
        switch (name) {
            case "get_app_package_list":
                items = strings(appColumn(params.get("apppackagename"), 0));
                break;
            case "get_app_desc_list":
                items = strings(appColumn(params.get("apppackagename"), 1));
                break;
            case "clickcount_bypackagename":
                items = "<int>" + click(params.get("packagefrom") + "|" + params.get("packageto") + "|" + params.get("type")) + "</int>";
                break;
            case "get_frame_names":
                items = strings(frameNames(params.get("maincategory"), params.get("subcategory"), Integer.parseInt(params.get("position"))));
                break;
            default:
                fault(exchange, "soap:Client", "Unknown method " + name);
                return;
        }
        envelope(exchange, 200, "<" + name + "Response xmlns=\"" + escape(method.group(2)) + "\"><" + name + "Result>"
                + items + "</" + name + "Result></" + name + "Response>");
    }

    private synchronized int click(String key) {
        int count = clicks.getOrDefault(key, 0) + 1;
        clicks.put(key, count);
        return count;
    }

    private List<String> appColumn(String packageName, int column) throws IOException {
        List<String> values = new ArrayList<>();
        File list = new File(applist, packageName + ".txt");
        if (list.isFile()) {
            for (String line : Files.readAllLines(list.toPath(), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty()) {
                    values.add(line.split("\t")[column]);
                }
            }
        }
        return values;
    }

    private List<String> frameNames(String mainCategory, String subCategory, int position) {
        TreeSet<String> names = new TreeSet<>();
        for (File host : www.listFiles()) {
            File[] entries = new File(host, mainCategory + "/" + subCategory).listFiles();
            if (entries != null) {
                for (File entry : entries) {
                    names.add(entry.getName().replaceFirst("\\.[^.]*$", ""));
                }
            }
        }
        List<String> list = new ArrayList<>(names);
        return list.subList(Math.min(position, list.size()), list.size());
    }

    private static String strings(List<String> values) {
        StringBuilder items = new StringBuilder();
        for (String value : values) {
            items.append("<string>").append(escape(value)).append("</string>");
        }
        return items.toString();
    }

    private void fault(HttpExchange exchange, String code, String message) throws IOException {
        envelope(exchange, 500, "<soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + escape(message)
                + "</faultstring></soap:Fault>");
    }

    private void envelope(HttpExchange exchange, int status, String body) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>";
        send(exchange, status, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }
}
