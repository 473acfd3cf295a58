/*
 * Robolectric tests of the home screen's double tab, run with native graphics so real image files
 * decode into bitmaps. The static until helper polls by playing the looper in 50 ms steps, and
 * openTab and tapSet wait on it or on short plays before acting. One test checks the listed pair
 * ids, the second page, and that an unpaid user's tap on set opens the offer screen and leaves the
 * wallpaper unset. The other makes the user premium and deletes one served image. It expects a
 * toast for the broken pair, while a complete pair is cached and split over home and lock screens,
 * compared by centre pixel.
 */
package hd.wallpaper.live.parallax.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.billingclient.api.BillingClient;
import com.zendavia.jedy_core_sdk.ui.OfferPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ads.FreshProcess;
import app.ui.util.AppUtils;
import hd.wallpaper.live.parallax.Activity.AppStartTest;
import hd.wallpaper.live.parallax.Activity.HomeActivity;
import hd.wallpaper.live.parallax.AppRun;
import hd.wallpaper.live.parallax.Model.DoubleWallpaperModelClass;
import hd.wallpaper.live.parallax.R;
import premium.PremiumUtils;
import server.StubServer;

/** The double tab of the home bottom bar: pairs from the server, paging, the premium gate and the set of both. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoubleWallpaperFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        AppRun.newProcess();
        // selectedIndex is static and would otherwise keep its value from an earlier test in the
        // same JVM; -1 clears it before launch.
        DoubleWallpaperFragment.selectedIndex = -1;
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        // Clears the owned product that the premium test sets.
        BillingClient.StandIn.reset();
        server.stop();
    }

    /** Plays the looper until c holds or ms pass. */
    static boolean until(BooleanSupplier c, long ms) throws InterruptedException {
        // The deadline is wall-clock time. The condition is checked before each 50 ms play, so an
        // already-true condition returns at once, and false means it still failed after the
        // deadline.
        long end = System.currentTimeMillis() + ms;
        while (!c.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            AppRun.play(50);
        }
        return true;
    }

    private static DoubleWallpaperFragment openTab(HomeActivity home) throws InterruptedException {
        home.findViewById(R.id.fourk_id).performClick();
        // Fails the test if the fragment and its adapter are not both present within 10 s, so
        // callers never get null back.
        assertTrue(until(() -> home.doubleWallpaperFragment != null && home.doubleWallpaperFragment.adapter != null, 10000));
        return home.doubleWallpaperFragment;
    }

    private static List<String> ids(DoubleWallpaperFragment f) {
        List<String> ids = new ArrayList<>();
        // Every entry is cast to DoubleWallpaperModelClass, so the -99 loading row is held as that
        // type too.
        for (Object o : f.wallpapers) ids.add(((DoubleWallpaperModelClass) o).getImgId());
        return ids;
    }

    /** Taps the set button of the pair at position. */
    private static void tapSet(DoubleWallpaperFragment f, int position) throws InterruptedException {
        // Scrolling first lays out the row; for a position that was off screen,
        // findViewHolderForAdapterPosition would return null.
        f.recyclerView.scrollToPosition(position);
        AppRun.play(300);
        f.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_set).performClick();
    }

    private int centre(Bitmap b) {
        // The middle pixel serves as a simple fingerprint for telling images apart.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private int served(String name) {
        // Decodes the served file itself, giving the pixel the set wallpaper should reproduce.
        return centre(BitmapFactory.decodeFile(new File(server.dataDir(), "www/walls/double_hd/" + name).getPath()));
    }

    @Test
    public void tabListsThePairsPagesOnAndSendsAnUnpaidUserToTheOffer() throws Exception {
        HomeActivity home = AppStartTest.launchHome();
        DoubleWallpaperFragment f = openTab(home);
        // A full page of 12 pairs, then the loading row.
        assertEquals("[401, 402, 403, 404, 405, 406, 407, 408, 409, 410, 411, 412, -99]", ids(f).toString());
        assertEquals(home.getString(R.string.double_act), ((android.widget.TextView) home.findViewById(R.id.txt1)).getText().toString());
        // At the end of the list the next page (the last pair) replaces the loading row.
        f.recyclerView.scrollToPosition(12);
        // Polled for up to 10 s until the loading row has been replaced.
        assertTrue(until(() -> !ids(f).contains("-99"), 10000));
        assertEquals(13, f.wallpapers.size());
        assertEquals("413", ids(f).get(12));

        tapSet(f, 0);
        Intent next = AppRun.nextStarted(home, 2000);
        assertEquals(OfferPageActivity.class.getName(), next.getComponent().getClassName());
        // No system wallpaper is set, so the unpaid tap stopped at the offer screen.
        assertNull(Shadows.shadowOf(WallpaperManager.getInstance(home)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void premiumSetDownloadsBothImagesAndSetsHomeAndLock_aFailedDownloadStartsOver() throws Exception {
        BillingClient.StandIn.setOwned("parallax_pro", true);
        FreshProcess.reset();
        // The second image of pair 402 is missing on the server.
        assertTrue(new File(server.dataDir(), "www/walls/double_hd/d402b.png").delete());
        HomeActivity home = AppStartTest.launchHome();
        // Waits up to 5 s for the owned product to make the user premium before the tab opens.
        assertTrue(until(PremiumUtils::isUserPremium, 5000));
        DoubleWallpaperFragment f = openTab(home);
        WallpaperManager wm = WallpaperManager.getInstance(home);

        // Position 1 is pair 402, whose second image was deleted above.
        tapSet(f, 1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.set_double), String.valueOf(Shadows.shadowOf(confirm).getMessage()));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The try_later toast marks the failed download, and the assertion after it checks that no
        // wallpaper was set.
        assertTrue(until(() -> home.getString(R.string.try_later).equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(Shadows.shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Pair 401 has both images, so this confirm goes through.
        tapSet(f, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(until(() -> Shadows.shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK) != null, 15000));
        File dir = new File(AppUtils.getCacheDirectory(), "Double");
        // Both downloads are kept under their served names in the Double folder of the app cache
        // directory.
        assertTrue(new File(dir, "d401a.png").exists() && new File(dir, "d401b.png").exists());
        // The first image on the home screen, the second on the lock screen.
        assertEquals(served("d401a.png"), centre(Shadows.shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM)));
        assertEquals(served("d401b.png"), centre(Shadows.shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK)));
        // The two served images differ at the centre, so the two checks above cannot pass with the
        // images swapped.
        assertFalse(served("d401a.png") == served("d401b.png"));
    }
}
