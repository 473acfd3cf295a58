package hd.wallpaper.live.parallax.Controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.ads.FreshProcess;
import hd.wallpaper.live.parallax.Activity.HomeActivity;
import hd.wallpaper.live.parallax.AppRun;
import prefs.AppPreferences;
import server.StubServer;

/**
 * The app-open ad: loaded when the app comes to the foreground, shown when the user comes back to it. Nothing in
 * the app writes its ad unit ("admob_open_ad_id"), so the test stores one as an earlier version would have.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setString("admob_open_ad_id", "open-unit");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The user leaves the app (Home to the background, past the process's 700 ms grace) and comes back. */
    private int shownOnReturn(ActivityController<HomeActivity> home) throws Exception {
        int shown = AppOpenAd.shownCount;
        home.pause().stop();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Lifecycle.State.CREATED, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
        home.start().resume();
        AppRun.pump(500);
        return AppOpenAd.shownCount - shown;
    }

    @Test
    public void appOpenAdOnReturnToTheApp() throws Exception {
        assertTrue(shownOnReturn(FreshProcess.home()) > 0);
    }

    @Test
    public void noAppOpenAdWhileAdFree() throws Exception {
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences.edit().putBoolean("is_pro", true).commit();
        assertEquals(0, shownOnReturn(FreshProcess.home()));
    }
}
