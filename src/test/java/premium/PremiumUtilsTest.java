package premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.FreshProcess;
import hd.wallpaper.live.parallax.Activity.HomeActivity;
import hd.wallpaper.live.parallax.AppRun;
import hd.wallpaper.live.parallax.R;
import server.StubServer;

/** The premium state, as billing reports it when the app starts: it is collected, and it takes the ads away. */
@RunWith(RobolectricTestRunner.class)
public class PremiumUtilsTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stop() {
        BillingClient.StandIn.reset();
        server.stop();
    }

    /** Only the test's own stand-in call makes the product owned. */
    @Test
    public void ownedProductMakesThePremiumUserAdFree() throws Exception {
        BillingClient.StandIn.setOwned("parallax_pro", true);
        HomeActivity home = FreshProcess.home().get();
        assertTrue(FreshProcess.pumpUntil(PremiumUtils::isUserPremium, 5000));
        AppRun.pump(300);
        assertEquals(0, ((FrameLayout) home.findViewById(R.id.AdContainer1)).getChildCount());
    }
}
