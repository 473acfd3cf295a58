package app.ads.adapter;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * The host setting: the Java system property {@code parallax.server} (e.g. {@code http://127.0.0.1:8765}).
 * Unset, as on a device, nothing changes and the code's own hosts stay. Set, {@link #install()} puts a
 * JVM-wide handler on the "https" protocol that sends every URL of the app's hosts to that server with
 * the same path and query (it opens the plain http URL, which this handler does not serve), and refuses
 * every other https host, so a run calls no outside host. Volley, Glide, downloads and ExoPlayer all
 * open their URLs through it.
 */
public final class ServerHosts implements URLStreamHandlerFactory {

    public static final String PROPERTY = "parallax.server";

    /** Every host the code names. */
    public static final String[] HOSTS = {
            "backend.example", "wallpapers.example", "wallserver.example", "wallpaper-host.example"
    };

    /** A URL made before this factory is installed: it keeps the JDK's own https handler. */
    private final URL jdkHttps;

    private ServerHosts() throws IOException {
        jdkHttps = new URL("https://localhost/");
    }

    /** Called first thing in MyWallsApplication.onCreate. Does nothing while the property is unset. */
    public static void install() {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return;
        }
        try {
            URL.setURLStreamHandlerFactory(new ServerHosts());
        } catch (IOException | Error alreadyInstalled) {
            // One factory per JVM: a second application start (another test) keeps the first one,
            // which reads the property on every connection.
        }
    }

    /** The server URL for an app host's URL, or null when the property is unset. */
    public static URL redirect(URL url) throws IOException {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return null;
        }
        server = server.trim();
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        String host = url.getHost() == null ? "" : url.getHost().toLowerCase();
        for (String appHost : HOSTS) {
            if (appHost.equals(host)) {
                return new URL(server + url.getFile());
            }
        }
        throw new IOException(PROPERTY + " is set: no call to the outside host " + host);
    }

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        if (!"https".equalsIgnoreCase(protocol)) {
            return null;
        }
        return new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                URL target = redirect(url);
                // Unset again (after a run that set it): the JDK's own https, as if never installed.
                return target != null ? target.openConnection() : new URL(jdkHttps, url.toExternalForm()).openConnection();
            }

            /** No name lookup of the code's hosts when a URL is compared or hashed: hosts compare by name. */
            @Override
            protected InetAddress getHostAddress(URL url) {
                return null;
            }

            @Override
            protected int getDefaultPort() {
                return 443;
            }
        };
    }
}
