/*
 * Robolectric tests of the home screen's category tab, each with a fresh AppRun process and a
 * StubServer that setUp starts and tearDown stops. The categoryRow helper switches to the tab and
 * returns the nested row of category cards. One test taps a card while online and follows the
 * intent to the category list screen, then that screen's own tap into the viewer. The other goes
 * offline before tapping and expects only the no-internet dialog.
 */
package hd.wallpaper.live.parallax.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import hd.wallpaper.live.parallax.Activity.AppStartTest;
import hd.wallpaper.live.parallax.Activity.HomeActivity;
import hd.wallpaper.live.parallax.Activity.SearchActivityTest;
import hd.wallpaper.live.parallax.Activity.StaticImageListActivity;
import hd.wallpaper.live.parallax.Activity.WallpaperViewpagerActivity;
import hd.wallpaper.live.parallax.AppRun;
import hd.wallpaper.live.parallax.Model.Category;
import hd.wallpaper.live.parallax.R;
import server.StubServer;

/** The category tab: its list of the login's categories, and a tap opening that category's wallpapers. */
@RunWith(RobolectricTestRunner.class)
public class CategoryListFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        AppRun.newProcess();
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        // @After runs even when an assertion fails, so a failing test still stops its server.
        server.stop();
    }

    /** The category row's cards (native-ad slots in between). */
    static RecyclerView categoryRow(HomeActivity home) throws Exception {
        // The tap alone does not load the tab; the two-second play lets it fill in before the view
        // holder is looked up.
        home.findViewById(R.id.categoryid).performClick();
        AppRun.play(2000);
        // The cards live in rvList inside the first item of the fragment's outer list, not in that
        // outer list itself.
        return home.categoryFragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvList);
    }

    @Test
    public void categoryTapOpensItsListOfThatCategorysWallpapers() throws Exception {
        HomeActivity home = AppStartTest.launchHome();
        RecyclerView row = categoryRow(home);
        // The login's four categories, an ad slot after every third.
        assertEquals("Nature | Abstract | Space | Ad loading… | Cars |", AppRun.texts(row));
        // Child 1 is the second card, Abstract, which is why the extras below expect category id
        // 2.
        row.getChildAt(1).findViewById(R.id.card_view).performClick();
        Intent intent = AppStartTest.started(home, StaticImageListActivity.class, 5000);
        assertEquals("c", intent.getStringExtra("i"));
        assertEquals("2", ((Category) intent.getSerializableExtra("category")).getCategoryId());

        // The intent captured from home is reused to open the list screen directly.
        StaticImageListActivity list = AppStartTest.open(StaticImageListActivity.class, intent);
        AppRun.play(2500);
        assertEquals("Abstract", ((TextView) list.findViewById(R.id.txt1)).getText().toString());
        // The server's two wallpapers of category 2; fewer than a page, so no footer.
        assertEquals("[102, 106]", SearchActivityTest.sortedIds(list.wallpapers));
        assertEquals(2, list.adapter.getItemCount());

        // A cell opens the viewer paging by this category.
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_main).performClick();
        Intent viewer = AppStartTest.started(list, WallpaperViewpagerActivity.class, 3000);
        // The -1 default makes a missing type extra fail the assertion instead of passing as 0.
        assertEquals(0, viewer.getIntExtra("type", -1));
        assertEquals("2", viewer.getStringExtra("categoryid"));
    }

    @Test
    public void offlineTapShowsTheDialogAndOpensNothing() throws Exception {
        HomeActivity home = AppStartTest.launchHome();
        RecyclerView row = categoryRow(home);
        // Going offline only after the row has loaded means the cards exist and the tap reaches
        // the network check.
        AppStartTest.setOnline(false);
        row.getChildAt(0).findViewById(R.id.card_view).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.turnon_internet), String.valueOf(Shadows.shadowOf(dialog).getMessage()));
        // A null result within the one-second wait means no list screen was started.
        assertNull(AppStartTest.started(home, StaticImageListActivity.class, 1000));
    }
}
