package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import app.ads.FreshProcess;
import hd.wallpaper.live.parallax.Activity.HomeActivity;
import hd.wallpaper.live.parallax.AppRun;
import kotlin.Unit;
import server.StubServer;
import service.ServiceHelper;

/** The consent gate as the splash runs it once the silent login is through (bus message 14 on entry 3). */
@RunWith(RobolectricTestRunner.class)
public class ConsentGateTest {

    private StubServer server;
    private Activity splash;

    @Before
    public void launch() throws Exception {
        server = AppRun.startServer();
        FreshProcess.reset();
        splash = AppRun.launch().get();
        AppRun.pump(300);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void consentInitialisesAdsThenSplashOpensHome() throws Exception {
        int initialised = MobileAds.initializeCount;
        ServiceHelper.getInstance().findOrCreateEntry(3).post(14, null);
        Intent next = AppRun.nextStarted(splash, 5000);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("ARG_LAUNCH_INTERSTITIAL_SHOW", false));
        // The SDK came up with the consent the splash's start already ran; this one does not initialise it again.
        assertEquals(initialised, MobileAds.initializeCount);
        assertFalse(ConsentGate.admobProvider.getSdkInitialization().getReplayCache().isEmpty());
        assertTrue(splash.isFinishing());
    }

    /** Stored consent applies at once and the consent-info update applies it again: the caller's step runs once. */
    @Test
    public void continuationRunsOnceThoughConsentIsAppliedTwice() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        int initialised = MobileAds.initializeCount;
        ConsentGate.loadWithConsent((AppCompatActivity) splash, () -> {
            runs.incrementAndGet();
            return Unit.INSTANCE;
        });
        assertTrue(FreshProcess.pumpUntil(() -> runs.get() > 0, 5000));
        AppRun.pump(500);
        assertEquals(1, runs.get());
        assertEquals(initialised, MobileAds.initializeCount);
    }
}
