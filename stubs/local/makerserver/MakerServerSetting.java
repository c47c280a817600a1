// Stand-in setting for runs and tests here: starts the MakerServer (the maker's servers) on the
// data in stubs/ and points the JVM's HTTP proxy at it, which HttpURLConnection, Glide, UIL and
// Picasso's OkHttp follow, so the app's own URLs reach it. stop() takes it away for offline runs.
package local.makerserver;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;

public final class MakerServerSetting {

    private static MakerServer server;

    private MakerServerSetting() {
    }

    // Starts the server once per JVM (again after stop) on the project's stubs/ folder (surefire's
    // "basedir", else the working directory) and sets the proxy properties to it.
    public static synchronized MakerServer start() throws IOException {
        if (server == null) {
            server = new MakerServer(new File(System.getProperty("basedir", "."), "stubs"));
            System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            System.setProperty("http.nonProxyHosts", "");
        }
        return server;
    }

    // Stops the server. The proxy properties stay on its closed port, so every request fails at
    // once, as without a network.
    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
