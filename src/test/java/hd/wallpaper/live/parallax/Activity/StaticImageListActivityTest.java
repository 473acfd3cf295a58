/*
 * Follows "view all" from the home feed's "New Wallpapers" row into the list screen and checks its
 * paging. The first load holds the row's six wallpapers, newest first, plus a trailing "-99"
 * entry. Scrolling to the end appends the next page and drops that entry, and a refresh from the
 * top goes back to page one alone.
 */
package hd.wallpaper.live.parallax.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import hd.wallpaper.live.parallax.AppRun;
import hd.wallpaper.live.parallax.Model.HomeModelClass;
import hd.wallpaper.live.parallax.R;
import server.StubServer;

/** A feed row's "view all": the list mode, with the row's wallpapers first, then the next pages. */
@RunWith(RobolectricTestRunner.class)
public class StaticImageListActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        AppRun.newProcess();
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void viewAllShowsTheRowThenPagesOnScrollAndRefreshStartsAgain() throws Exception {
        HomeActivity home = AppStartTest.launchHome();
        // The feed's "New Wallpapers" row (filter 1, newest first).
        int row = 0;
        while (!"New Wallpapers".equals(((HomeModelClass) home.homeFragment.homeItems.get(row)).name)) row++;
        RecyclerView rows = home.homeFragment.getView().findViewById(R.id.homelistrv);
        // Scrolling there first makes the RecyclerView bind that row, so
        // findViewHolderForAdapterPosition returns a holder instead of null.
        rows.scrollToPosition(row);
        AppRun.play(500);
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.idviewAll).performClick();
        Intent intent = AppStartTest.started(home, StaticImageListActivity.class, 5000);
        assertEquals("New Wallpapers", intent.getStringExtra("i"));
        // The row's title travels as extra "i" and its order as filter "1".
        assertEquals("1", intent.getStringExtra("filter"));

        StaticImageListActivity list = AppStartTest.open(StaticImageListActivity.class, intent);
        AppRun.play(1000);
        assertEquals("New Wallpapers", ((TextView) list.findViewById(R.id.txt1)).getText().toString());
        assertEquals("[108, 107, 106, 105, 104, 103, -99]", WallpaperViewpagerActivityTest.ids(list.wallpapers));

        // A 10000-pixel scroll reaches the bottom and starts the next page; 102 and 101 are
        // appended, giving 8 items with hasMore false.
        list.recyclerView.scrollBy(0, 10000);
        AppRun.play(2500);
        assertEquals("[108, 107, 106, 105, 104, 103, 102, 101]", WallpaperViewpagerActivityTest.ids(list.wallpapers));
        assertEquals(8, list.adapter.getItemCount());
        assertFalse(list.hasMore);

        // Back at the top, a pull reloads page 1 alone.
        list.recyclerView.scrollToPosition(0);
        AppRun.play(300);
        SwipeRefreshLayout swipe = list.findViewById(R.id.swiperefresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        AppRun.play(4000);
        // After the refresh, pageNumber is back to 1 and the list is again the first six plus the
        // trailing "-99" entry.
        assertEquals(1, list.pageNumber);
        assertEquals("[108, 107, 106, 105, 104, 103, -99]", WallpaperViewpagerActivityTest.ids(list.wallpapers));
    }
}
