/*
 * Calls the app's registered messaging service directly with data messages and new tokens, then
 * checks the notifications it posts, where their taps lead, and what ends up in preferences or on
 * the stub server. Each test starts from fresh app singletons and a stub server running on a copy
 * of its seed data. service() finds the service through the manifest by its messaging action, so
 * the test follows whichever class the app registers. Notifications and token requests finish on
 * background threads, so posted() and the token loops pump the main looper for at most 10 seconds
 * before they assert.
 */
package hd.wallpaper.live.parallax.Controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.android.volley.RequestQueue;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.ads.adapter.TaggedHolder;
import hd.wallpaper.live.parallax.Activity.AlertActivity;
import hd.wallpaper.live.parallax.Activity.AppStartTest;
import hd.wallpaper.live.parallax.Activity.HomeActivity;
import hd.wallpaper.live.parallax.Activity.WallpaperViewpagerActivity;
import hd.wallpaper.live.parallax.AppRun;
import hd.wallpaper.live.parallax.Model.Category;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.R;
import prefs.AppPreferences;
import server.StubServer;

/** Push messages as the messaging service receives them: notifications, their tap, new tokens. */
@RunWith(RobolectricTestRunner.class)
public class FCMMessagingServiceTest {

    private StubServer server;
    /**
     * The Robolectric Application; it is read after the server starts.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        freshProcess();
        server = AppRun.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The app's singletons start empty, as in a new process (Robolectric keeps static fields). */
    private static void freshProcess() {
        AppRun.newProcess();
    }

    /** The app's registered messaging service (the one that gets the SDK's MESSAGING_EVENT), created. */
    private FirebaseMessagingService service() throws ClassNotFoundException {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(event, 0);
        // Exactly one service must answer the messaging action; otherwise there is no single
        // service to build.
        assertEquals(1, found.size());
        @SuppressWarnings("unchecked")
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(found.get(0).serviceInfo.name);
        // Only create() is run: the tests call onMessageReceived and onNewToken themselves instead
        // of delivering the event intent.
        return (FirebaseMessagingService) Robolectric.buildService(cls, event).create().get();
    }

    /** A data message as the messaging SDK hands it on. */
    private static RemoteMessage message(String body) {
        Bundle data = new Bundle();
        data.putString("from", "/topics/all");
        // The service reads its JSON from the "body" entry of the message data.
        data.putString("body", body);
        return new RemoteMessage(data);
    }

    private ShadowNotificationManager notifications() {
        return Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Pumps until the service has posted its notification (the picture loads on a background thread). */
    private Notification posted(int id) throws InterruptedException {
        // The 10 s cap makes a missing notification come back as null, so the caller's assertion
        // fails instead of the test hanging.
        long end = System.currentTimeMillis() + 10000;
        while (notifications().getNotification(id) == null && System.currentTimeMillis() < end) AppRun.pump(50);
        return notifications().getNotification(id);
    }

    private static String text(Notification n, String key) {
        // String.valueOf turns a missing extra into "null", so a wrong key fails assertEquals
        // instead of throwing.
        return String.valueOf(n.extras.getCharSequence(key));
    }

    @Test
    public void wallpaperMessageNotificationTapOpensThePostThroughAlertActivity() throws Exception {
        HomeActivity home = AppStartTest.launchHome();
        service().onMessageReceived(message("{\"type\":\"2\",\"img_id\":\"101\",\"msg\":\"New wallpaper\","
                + "\"img_path_thumbnail\":\"https://wallpapers.example/walls/static/thumb/s101.png\"}"));
        // For type 2 the notification id is the post's img_id, 101.
        Notification n = posted(101);
        assertNotNull(n);
        assertEquals("3d_parallax_03", n.getChannelId());
        assertEquals("New wallpaper", text(n, Notification.EXTRA_TEXT));
        assertNotNull("the thumbnail came from the server", n.extras.get(Notification.EXTRA_PICTURE));

        n.contentIntent.send();
        // Sending the content PendingIntent starts its activity from the application, so the
        // shadow of the application records it.
        Intent tap = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlertActivity.class.getName(), tap.getComponent().getClassName());
        AlertActivity alert = Robolectric.buildActivity(AlertActivity.class, tap).setup().get();
        Intent toHome = AppStartTest.started(alert, HomeActivity.class, 0);
        // The running home screen gets it (single top) and opens the post.
        home.onNewIntent(toHome);
        Intent viewer = AppStartTest.started(home, WallpaperViewpagerActivity.class, 5000);
        assertNotNull(viewer);
        assertEquals("101", ((Wallpaper) viewer.getSerializableExtra("post")).getImgId());
    }

    @Test
    public void newTokenIsSentOnceAndNotAgainOnTheNextStart() throws Exception {
        AppStartTest.launchHome();
        AppPreferences prefs = AppPreferences.getInstance(app);
        // The home screen's own token step has sent the SDK's first token.
        long end = System.currentTimeMillis() + 10000;
        while (!prefs.sharedPreferences.getBoolean("fcmTokenSend", false) && System.currentTimeMillis() < end) {
            // play rather than pump: the home screen's token step may wait on delayed posts, which
            // run only when the looper clock moves.
            AppRun.play(100);
        }
        assertTrue(prefs.sharedPreferences.getBoolean("fcmTokenSend", false));
        List<String> sent = new ArrayList<>();
        ((RequestQueue) TaggedHolder.getInstance(app).target).addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().contains("update_device_token")) {
                sent.add(request.getUrl());
            }
        });

        // A new token: sent (once), and the server keeps it for this user.
        service().onNewToken("token-2");
        end = System.currentTimeMillis() + 10000;
        while (!prefs.sharedPreferences.getBoolean("fcmTokenSend", false) && System.currentTimeMillis() < end) {
            AppRun.pump(50);
        }
        assertEquals(1, sent.size());
        // The stub server writes to its temporary copy of the data, so this read shows what the
        // server stored for this test.
        String users = Files.readString(new File(server.dataDir(), "users.json").toPath());
        assertTrue(users, users.contains("\"user_token\": \"token-2\""));

        // The next start (home's token step included) sends nothing more.
        freshProcess();
        AppStartTest.launchHome();
        AppRun.play(2000);
        assertEquals(1, sent.size());
    }

    @Test
    public void bodyTypesAndABadBody() throws Exception {
        // Providers are started as the system does before the first component of a new process,
        // because this test has no activity to do it.
        AppRun.startProviders();
        FirebaseMessagingService service = service();
        AppPreferences prefs = AppPreferences.getInstance(app);
        // Type 1 only stores the domain.
        service.onMessageReceived(message("{\"type\":\"1\",\"domain\":\"https://wallpapers.example/\"}"));
        // A type 1 body posts nothing, so a fixed pump stands in for posted().
        AppRun.pump(500);
        assertEquals("https://wallpapers.example/", prefs.sharedPreferences.getString("domain", null));
        assertTrue(notifications().getAllNotifications().isEmpty());
        // Type 3 is a text notice with its own title and text.
        service.onMessageReceived(message("{\"type\":\"3\",\"title_display\":\"Hello\",\"msg\":\"Sale today\"}"));
        Notification notice = posted(100);
        assertEquals("Hello", text(notice, Notification.EXTRA_TITLE));
        assertEquals("Sale today", text(notice, Notification.EXTRA_TEXT));
        // Type 5 is a category: its tap carries the category.
        service.onMessageReceived(message("{\"type\":\"5\",\"category_id\":\"2\",\"Name\":\"Abstract\","
                + "\"image_path\":\"https://wallpapers.example/walls/category/cat2.png\"}"));
        // For type 5 the notification id is the category_id, 2.
        posted(2).contentIntent.send();
        Bundle opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getBundleExtra("bundle");
        assertEquals("Abstract", ((Category) opened.getSerializable("category")).getName());
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

        // A body that is not JSON: caught, and a plain notification (nothing kept from the notice before).
        service.onMessageReceived(message("{not json"));
        Notification plain = posted(100);
        assertNotNull(plain);
        // With no parsed body, the text comes from the app's click_to_download string resource.
        assertEquals(app.getString(R.string.click_to_download), text(plain, Notification.EXTRA_TEXT));
        plain.contentIntent.send();
        Intent tap = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlertActivity.class.getName(), tap.getComponent().getClassName());
        // The tap carries no "bundle" extra, so no data from the earlier messages carried over.
        assertNull(tap.getBundleExtra("bundle"));
    }
}
