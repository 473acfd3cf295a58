/*
 * Drives the offer page opened from home's drawer. Setup starts the stub server, clicks
 * remove-ads, and checks that the started intent names the offer page and carries the manual-start
 * flag. It then builds the page from that same intent and waits for the weekly price to render.
 * One test closes the page and expects no other start. The other presses purchase and waits for
 * the billing manager's state to read not purchased.
 */
package com.zendavia.jedy_core_sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zendavia.jedy_core_sdk.data.models.SuccessResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.ads.FreshProcess;
import billing.InAppPurchaseManager;
import billing.PurchaseResult;
import hd.wallpaper.live.parallax.Activity.HomeActivity;
import hd.wallpaper.live.parallax.AppRun;
import hd.wallpaper.live.parallax.R;
import premium.PremiumUtils;
import server.StubServer;

/** The offer page as the home drawer's "remove ads" opens it (a manual start). */
@RunWith(RobolectricTestRunner.class)
public class OfferPageActivityTest {

    private StubServer server;
    private OfferPageActivity offer;

    @Before
    public void open() throws Exception {
        server = AppRun.startServer();
        HomeActivity home = FreshProcess.home().get();
        home.findViewById(R.id.removeAdId).performClick();
        Intent next = AppRun.nextStarted(home, 5000);
        assertEquals(OfferPageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(OfferPageActivity.Companion.getARG_MANUAL_START(), false));
        // Building from the captured intent, not a new one, keeps the manual-start extra the page
        // was started with.
        offer = Robolectric.buildActivity(OfferPageActivity.class, next).setup().get();
        FreshProcess.pumpUntil(() -> AppRun.texts(offer.getWindow().getDecorView()).contains("$4.99 per week"), 5000);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void offerShowsItsPriceAndClosesBackToHome() {
        assertTrue(AppRun.texts(offer.getWindow().getDecorView()).contains("$4.99 per week"));
        while (Shadows.shadowOf(offer).getNextStartedActivity() != null) {
            // earlier starts (home's permission request) are not this page's
        }
        offer.findViewById(R.id.offer_page_close_btn).performClick();
        assertTrue(offer.isFinishing());
        // Null here means closing started nothing, because the queue was drained just before the
        // click.
        assertNull(Shadows.shadowOf(offer).getNextStartedActivity());
    }

    /** Billing's answer is "cancelled": nothing is bought, the page stays with its button ready, premium stays locked. */
    @Test
    public void buyStaysUnpaid() throws Exception {
        offer.findViewById(R.id.offer_page_purchase_btn).performClick();
        // The state is compared by equals against a newly built SuccessResult, so this needs value
        // equality. pumpUntil returns whether that held within five seconds.
        assertTrue(FreshProcess.pumpUntil(() -> new SuccessResult(PurchaseResult.NOT_PURCHASED)
                .equals(InAppPurchaseManager.getInstance().getPurchaseState().getValue()), 5000));
        assertFalse(offer.isFinishing());
        assertTrue(offer.findViewById(R.id.offer_page_purchase_btn).isEnabled());
        assertFalse(PremiumUtils.isUserPremium());
    }
}
