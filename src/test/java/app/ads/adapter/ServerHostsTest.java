package app.ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

import hd.wallpaper.live.parallax.AppRun;
import server.StubServer;

/** The host setting: set, the code's hosts reach the stub server and no other host is called; unset, URLs stay. */
@RunWith(RobolectricTestRunner.class)
public class ServerHostsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        // Set again, so no later test of this JVM reaches an outside host through the installed handler.
        System.setProperty(ServerHosts.PROPERTY, server.baseUrl());
    }

    @Test
    public void codeHostsReachTheServerOtherHostsAreRefused() throws Exception {
        for (String host : ServerHosts.HOSTS) {
            try (InputStream in = new URL("https://" + host + "/walls/double_hd/d401a.png?w=1").openStream()) {
                assertEquals(host, 0x89, in.read());
            }
        }
        assertThrows(IOException.class, () -> new URL("https://play.google.com/store/apps").openConnection());
    }

    @Test
    public void unsetLeavesTheCodeHosts() throws Exception {
        System.clearProperty(ServerHosts.PROPERTY);
        ServerHosts.install();
        URLConnection connection = new URL("https://backend.example/app/v1/check_user_new.php").openConnection();
        assertTrue(connection instanceof HttpsURLConnection);
        assertEquals("backend.example", connection.getURL().getHost());
    }
}
