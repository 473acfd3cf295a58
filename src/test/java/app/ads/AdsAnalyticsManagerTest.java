/*
 * Each test starts the stub server and gets a HomeActivity from FreshProcess.home, which resets
 * the ad layer's statics and waits until the ads are loaded or the user is ad-free. The server is
 * stopped after each test. Drawer items are clicked on that home screen, the started intent is
 * checked for the expected screen, and that screen is built with Robolectric. Interstitial display
 * is then watched through the static InterstitialAd.shownCount.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.zendavia.jedy_core_sdk.data.models.SuccessResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads2.ConsentGate;
import hd.wallpaper.live.parallax.Activity.DownloadWallsActivity;
import hd.wallpaper.live.parallax.Activity.HomeActivity;
import hd.wallpaper.live.parallax.Activity.SettingsActivity;
import hd.wallpaper.live.parallax.AppRun;
import hd.wallpaper.live.parallax.R;
import server.StubServer;

/** Banners and interstitials of the ad layer on the home screen and the screens its drawer opens. */
@RunWith(RobolectricTestRunner.class)
public class AdsAnalyticsManagerTest {

    private StubServer server;
    private HomeActivity home;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
        home = FreshProcess.home().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The started intent is taken with a 5000 ms limit and its class is checked. The screen is
     * then built from that same intent, so any extras it carries reach the new activity.
     */
    private Activity openFromDrawer(int item, Class<?> screen) throws Exception {
        home.findViewById(item).performClick();
        Intent next = AppRun.nextStarted(home, 5000);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen.asSubclass(Activity.class), next).setup().get();
    }

    @Test
    public void bannerLoadsIntoTheHomeLayout() {
        FrameLayout container = home.findViewById(R.id.AdContainer1);
        assertEquals(1, container.getChildCount());
        AdView banner = (AdView) container.getChildAt(0);
        assertEquals(1, banner.loadCount);
        assertTrue(banner.getAdUnitId().length() > 0);
    }

    @Test
    public void screenFromTheDrawerShowsTheInterstitial() throws Exception {
        // The count is read first and compared against later, since the static counter keeps its
        // value from earlier tests in the same JVM.
        int shown = InterstitialAd.shownCount;
        Activity settings = openFromDrawer(R.id.settingid, SettingsActivity.class);
        assertTrue(FreshProcess.pumpUntil(() -> InterstitialAd.shownCount == shown + 1, 5000));
        assertTrue(!settings.isFinishing());
    }

    /** The next interstitial is loaded once the first is closed, but the capping (60 s) holds it back. */
    @Test
    public void secondScreenWithinTheCappingShowsNoAd() throws Exception {
        int shown = InterstitialAd.shownCount;
        openFromDrawer(R.id.settingid, SettingsActivity.class);
        // The test also waits for the next interstitial to finish loading. The second screen then
        // finds an ad ready, so only the capping can keep the count at shown + 1.
        assertTrue(FreshProcess.pumpUntil(() -> InterstitialAd.shownCount == shown + 1
                && ConsentGate.admobProvider.getInterstitial().getValue() instanceof SuccessResult, 5000));
        openFromDrawer(R.id.downloadid, DownloadWallsActivity.class);
        AppRun.pump(1500);
        assertEquals(shown + 1, InterstitialAd.shownCount);
    }
}
