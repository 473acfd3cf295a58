package hd.wallpaper.live.parallax.Fragments;

import static hd.wallpaper.live.parallax.Activity.WallpaperViewpagerActivityTest.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.BillingClient;
import com.zendavia.jedy_core_sdk.ui.OfferPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.ads.FreshProcess;
import billing.InAppPurchaseManager;
import hd.wallpaper.live.parallax.Activity.AppStartTest;
import hd.wallpaper.live.parallax.Activity.HomeActivity;
import hd.wallpaper.live.parallax.Activity.LiveWallActivity;
import hd.wallpaper.live.parallax.Activity.ParallaxActivity;
import hd.wallpaper.live.parallax.AppRun;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.R;
import premium.PremiumUtils;
import server.StubServer;

/** The 4D and live tabs' grids: paging, the filter popup, pull to refresh, and the screens a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class CommonHomeFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        AppRun.newProcess();
        // A free user: no premium state left by an earlier test of this JVM.
        FreshProcess.reset();
        server = AppRun.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // Undoes the owned product that the parallax test sets, before the premium state is reset.
        BillingClient.StandIn.reset();
        FreshProcess.reset();
        server.stop();
    }

    /**
     * Launches home, taps the bottom-bar item with the given id, and plays 2.5 s so the tab's
     * first page has arrived before any assertion.
     */
    static HomeActivity tab(int id) throws Exception {
        HomeActivity home = AppStartTest.launchHome();
        home.findViewById(id).performClick();
        AppRun.play(2500);
        return home;
    }

    @Test
    public void fourDTabLoadsPageOneThenPageTwoOnScrollAndTheFilterReloadsIt() throws Exception {
        HomeActivity home = tab(R.id.fourdid);
        CommonHomeFragment grid = home.fourDFragment;
        // The login's filter_home "0": the server's random order; a page of 6 (pagination_limit) and the footer.
        assertEquals(0, grid.filterCategory);
        // Seven entries: the six wallpapers of page one plus the footer placeholder whose id is
        // -99.
        assertEquals(7, grid.wallpapers.size());
        assertEquals("-99", grid.wallpapers.get(6).getImgId());
        // Copied into a new list, because a subList view of grid.wallpapers would fail once page
        // two changes that list's size.
        List<Wallpaper> first = new ArrayList<>(grid.wallpapers.subList(0, 6));

        // Scrolling far past the end brings the last row into view, which starts the next page
        // load.
        grid.recyclerView.scrollBy(0, 10000);
        AppRun.play(2500);
        // Page 2 has the seventh 4D wallpaper and ends the paging.
        assertEquals(2, grid.currentPage);
        // Still seven, 6 + 1: the footer is gone and the single wallpaper of page two took its
        // place.
        assertEquals(7, grid.wallpapers.size());
        // The first six keep their order, so page two was appended, not reloaded.
        assertEquals(ids(first), ids(grid.wallpapers.subList(0, 6)));
        assertFalse(ids(grid.wallpapers).contains("-99"));
        assertEquals(7, grid.recyclerView.getAdapter().getItemCount());

        // The popup's "New Added": page 1 again, newest first.
        home.findViewById(R.id.img_menu).performClick();
        // Position 1 is the menu's second entry; with a null view, performItemClick only fires the
        // list's item listener.
        home.selectorDialog.getMenuListView().performItemClick(null, 1, 1);
        AppRun.play(2500);
        assertEquals(1, grid.filterCategory);
        // Newest first gives the six highest 4D ids, 307 down to 302, and the footer is back
        // because a full page arrived.
        assertEquals("[307, 306, 305, 304, 303, 302, -99]", ids(grid.wallpapers));
    }

    @Test
    public void pullToRefreshStartsAgainAtPageOneAndOfflineShowsTheMessage() throws Exception {
        HomeActivity home = tab(R.id.liveid);
        CommonHomeFragment grid = home.liveFragment;
        // filter_live "1": newest first.
        assertEquals("[207, 206, 205, 204, 203, 202, -99]", ids(grid.wallpapers));
        grid.recyclerView.scrollBy(0, 10000);
        AppRun.play(2500);
        // Page two fills the footer slot with 201, the last live wallpaper.
        assertEquals("[207, 206, 205, 204, 203, 202, 201]", ids(grid.wallpapers));

        SwipeRefreshLayout swipe = grid.getView().findViewById(R.id.swiperefresh);
        // The listener is read from SwipeRefreshLayout's private mListener field and called in
        // place of a pull gesture.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(swipe, "mListener");
        refresh.onRefresh();
        AppRun.play(4000);
        // currentPage drops from 2 back to 1 and the list returns to page one with its footer.
        assertEquals(1, grid.currentPage);
        assertEquals("[207, 206, 205, 204, 203, 202, -99]", ids(grid.wallpapers));
        assertFalse(swipe.isRefreshing());

        AppStartTest.setOnline(false);
        // refreshList(true) is called directly while offline, and the grid shows its no-content
        // view with the network error text.
        grid.refreshList(true);
        AppRun.play(500);
        assertEquals(View.VISIBLE, grid.getView().findViewById(R.id.rl_no_content).getVisibility());
        assertEquals(home.getString(R.string.error_msg_no_network),
                ((TextView) grid.getView().findViewById(R.id.txt_no)).getText().toString());
    }

    @Test
    public void liveTapOpensLiveWallAndA4DTapNeedsTheSensorThenPremiumForParallax() throws Exception {
        HomeActivity home = tab(R.id.liveid);
        // Position 1 of the live grid is 206, the second id in newest-first order.
        home.liveFragment.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_main).performClick();
        Intent live = AppStartTest.started(home, LiveWallActivity.class, 3000);
        assertEquals("206", ((Wallpaper) live.getSerializableExtra("post")).getImgId());
        // The default of true makes a missing extra fail, so the app must send false explicitly.
        assertFalse(live.getBooleanExtra("isCharging", true));
        assertTrue(ids((List<Wallpaper>) live.getSerializableExtra("list")).startsWith("[207, 206"));

        home.findViewById(R.id.fourdid).performClick();
        AppRun.play(2500);
        // The same cell is tapped three times below, meeting the sensor check and then the premium
        // check in turn.
        View cell = home.fourDFragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_main);
        // No rotation sensor (as here): the device can't show 4D.
        cell.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.sensor_not_available), String.valueOf(Shadows.shadowOf(dialog).getTitle()));
        // With one, a free user is sent to the offer page.
        Shadows.shadowOf((SensorManager) home.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        cell.performClick();
        assertNotNull(AppStartTest.started(home, OfferPageActivity.class, 2000));
        // A premium user (the product owned, as billing reports it) opens the 4D screen.
        BillingClient.StandIn.setOwned("parallax_pro", true);
        InAppPurchaseManager.getInstance().refreshPurchases();
        AppRun.play(1000);
        assertTrue(PremiumUtils.isUserPremium());
        cell.performClick();
        Intent parallax = AppStartTest.started(home, ParallaxActivity.class, 2000);
        // The 4D screen receives the tapped wallpaper, which is the grid's first entry.
        assertEquals(home.fourDFragment.wallpapers.get(0).getImgId(), ((Wallpaper) parallax.getSerializableExtra("post")).getImgId());
    }

    @Test
    public void aNativeAdSlotFollowsEveryTwelfthWallpaper() throws Exception {
        // Pages of 12, and thirteen 4D wallpapers on the server.
        File config = new File(server.dataDir(), "config.json");
        // A plain text replace depends on that key's exact spacing in config.json; if it does not
        // match, the page size stays at 6 and the counts below fail.
        Files.writeString(config.toPath(), Files.readString(config.toPath())
                .replace("\"pagination_limit\": \"6\"", "\"pagination_limit\": \"12\""));
        File data = new File(server.dataDir(), "wallpapers.json");
        JsonArray all = JsonParser.parseString(Files.readString(data.toPath())).getAsJsonArray();
        for (int id = 308; id <= 313; id++) {
            // Entry 15 is copied as a template for ids 308 to 313; added to the seven 4D
            // wallpapers up to 307, that makes thirteen.
            JsonObject copy = all.get(15).getAsJsonObject().deepCopy();
            copy.addProperty("img_id", String.valueOf(id));
            all.add(copy);
        }
        Files.writeString(data.toPath(), all.toString());

        HomeActivity home = tab(R.id.fourdid);
        CommonHomeFragment grid = home.fourDFragment;
        // Page one holds the 12 wallpapers plus the footer, 13 entries, and no ad yet.
        assertEquals(13, grid.wallpapers.size());
        assertFalse(ids(grid.wallpapers).contains("ad"));
        grid.recyclerView.scrollBy(0, 20000);
        AppRun.play(2500);
        // The thirteenth wallpaper comes after the ad slot, which spans the row.
        assertEquals(14, grid.wallpapers.size());
        assertTrue(grid.wallpapers.get(12).isNativeAd());
        // The span lookup gives the ad slot 3 spans and a wallpaper 1.
        assertEquals(3, grid.gridLayoutManager.getSpanSizeLookup().getSpanSize(12));
        assertEquals(1, grid.gridLayoutManager.getSpanSizeLookup().getSpanSize(13));
    }
}
