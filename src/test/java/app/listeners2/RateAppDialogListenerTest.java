/*
 * Checks the home screen's forced-update dialog under Robolectric, with a stub server started
 * before and stopped after each test. The fresh process gets a cached login whose "extra" object
 * carries version code 999 and the force-update flag. The test presses the dialog's positive
 * button. The next started activity must then be a view of the store listing for the app's own
 * package, and home must be finishing.
 */
package app.listeners2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ads.FreshProcess;
import hd.wallpaper.live.parallax.Activity.HomeActivity;
import hd.wallpaper.live.parallax.AppRun;
import server.StubServer;

/** The home screen's update dialog, when the login says a newer version is out and must be had. */
@RunWith(RobolectricTestRunner.class)
public class RateAppDialogListenerTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void requiredUpdateOpensTheStoreListingAndCloses() throws Exception {
        // The fields are spliced in right after the opening brace of "extra". Their trailing comma
        // keeps the JSON valid only if that object already holds at least one field.
        HomeActivity home = FreshProcess.home(FreshProcess.CACHED_LOGIN.replace("\"extra\":{",
                "\"extra\":{\"version_code\":\"999\",\"needToForceUpdate\":\"1\",")).get();
        AlertDialog update = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        while (Shadows.shadowOf(home).getNextStartedActivity() != null) {
            // earlier starts (the permission request) are not the dialog's
        }
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.pump(300);
        Intent store = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), store.getDataString());
        assertTrue(home.isFinishing());
    }
}
