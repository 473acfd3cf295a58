/*
 * Covers the static wallpaper viewer, reached by real taps from the home screen while a stub
 * server supplies data and files. Image read permission is granted before each test.
 * openFromCategory walks from the category tab into Nature's list and returns the viewer opened
 * from its first cell. The tests set a wallpaper through the set dialog and follow it into the
 * history store and the feed's recent row, send a like and read the server's favourites file, try
 * to set while offline, and page through a list.
 */
package hd.wallpaper.live.parallax.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.home.WallpaperAdapter;
import app.listeners.MultiTargetListener;
import hd.wallpaper.live.parallax.AppRun;
import hd.wallpaper.live.parallax.Fragments.FavFragment;
import hd.wallpaper.live.parallax.Model.HomeModelClass;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.R;
import server.StubServer;
import storage.HistoryStore;

/** The static viewer, opened from a grid tap: set as wallpaper, history, like, paging, offline. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperViewpagerActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        AppRun.newProcess();
        server = AppRun.startServer();
        // The permission is held before any activity starts, so each test begins with
        // READ_MEDIA_IMAGES already granted.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    public static String ids(List<Wallpaper> list) {
        List<String> ids = new ArrayList<>();
        // Order is kept, unlike the sorted form used by the search tests, and native ads print as
        // "ad" whatever their id, so a list might read "[105, ad, 101]".
        for (Wallpaper w : list) ids.add(w.isNativeAd() ? "ad" : w.getImgId());
        return ids.toString();
    }

    /** Category tab, "Nature", then the first cell of its list: the viewer the tap starts. */
    static WallpaperViewpagerActivity openFromCategory(HomeActivity home) throws Exception {
        home.findViewById(R.id.categoryid).performClick();
        // The 2000 pause lets the category list load before its first row's inner list is read.
        AppRun.play(2000);
        // Adapter position 0 of the category list holds a nested RecyclerView, and its first card
        // is Nature.
        RecyclerView categories = home.categoryFragment.recyclerView.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.rvList);
        categories.getChildAt(0).findViewById(R.id.card_view).performClick();
        StaticImageListActivity list = AppStartTest.open(StaticImageListActivity.class,
                AppStartTest.started(home, StaticImageListActivity.class, 5000));
        AppRun.play(3000);
        // The tapped cell is the list's first, so the viewer opens on that wallpaper.
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_main).performClick();
        Intent viewer = AppStartTest.started(list, WallpaperViewpagerActivity.class, 5000);
        assertNotNull(viewer);
        WallpaperViewpagerActivity activity = AppStartTest.open(WallpaperViewpagerActivity.class, viewer);
        AppRun.play(2000);
        return activity;
    }

    @Test
    public void setAsHomeDownloadsTheUhdSetsItAndTheHistoryRowShowsIt() throws Exception {
        HomeActivity home = AppStartTest.launchHome();
        WallpaperViewpagerActivity viewer = openFromCategory(home);
        // The viewer holds Nature's two wallpapers in list order and is positioned on 105.
        assertEquals("[105, 101]", ids(viewer.wallpapers));
        assertEquals("105", viewer.wallpaper.getImgId());

        viewer.findViewById(R.id.download).performClick();
        assertTrue(viewer.dialog.isShowing());
        viewer.dialog.findViewById(R.id.set_HomeScreen).performClick();
        // Choosing the home screen in the set dialog downloads the UHD file and then sets it; the
        // 6000 pause covers both steps.
        AppRun.play(6000);
        // The UHD file was downloaded to Pictures/Parallax Wallpapers and became the home screen only.
        assertTrue(new File(viewer.filePath).length() > 0);
        assertTrue(viewer.filePath.contains("Parallax Wallpapers"));
        WallpaperManager manager = WallpaperManager.getInstance(viewer);
        Bitmap wallpaper = Shadows.shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        // The system bitmap's width must equal the display width in pixels, while the lock-screen
        // bitmap stays null, so only the home screen changed.
        assertEquals(viewer.getResources().getDisplayMetrics().widthPixels, wallpaper.getWidth());
        assertNull(Shadows.shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
        // The toast text is the resource followed by a single space.
        assertEquals(viewer.getString(R.string.wall_changed) + " ", ShadowToast.getTextOfLatestToast());

        // The history has it, and the home feed's recent row shows it once the home tab is back.
        assertEquals("[105]", ids(new HistoryStore(viewer).getAll()));
        home.findViewById(R.id.homesid).performClick();
        AppRun.play(1000);
        RecyclerView rows = home.homeFragment.getView().findViewById(R.id.homelistrv);
        int recent = -1;
        for (int i = 0; i < home.homeFragment.homeItems.size(); i++) {
            // The recent row is the feed item whose type_data is 6, and the last match wins. With
            // none, recent stays -1 and the lookup below fails.
            if (((HomeModelClass) home.homeFragment.homeItems.get(i)).type_data == 6) recent = i;
        }
        rows.scrollToPosition(recent);
        AppRun.play(1000);
        // The row is scrolled into view first so its holder is bound, then its inner adapter's
        // items are compared.
        RecyclerView recentRow = rows.findViewHolderForAdapterPosition(recent).itemView.findViewById(R.id.rvList);
        assertEquals("[105]", ids(((WallpaperAdapter) recentRow.getAdapter()).items));

        // Removing it from the row empties the history.
        recentRow.getChildAt(0).findViewById(R.id.close_icon).performClick();
        // The close icon asks for confirmation, and only the positive button removes the entry,
        // leaving the history empty.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.play(1000);
        assertEquals("[]", ids(new HistoryStore(viewer).getAll()));
    }

    @Test
    public void likeSendsSetFavoriteAndTheFavouritesDrawerItemListsIt() throws Exception {
        HomeActivity home = AppStartTest.launchHome();
        WallpaperViewpagerActivity viewer = openFromCategory(home);
        viewer.findViewById(R.id.like).performClick();
        AppRun.play(2000);
        assertEquals(viewer.getString(R.string.set_favourite_success), ShadowToast.getTextOfLatestToast());
        // The server has it as this user's favourite.
        String uid = MultiTargetListener.getInstance(viewer).loadCachedUser().getUId();
        // favorites.json maps each user id to a JSON array of wallpaper ids, so this user's entry
        // must be exactly ["105"].
        assertEquals("[\"105\"]", JsonParser.parseString(Files.readString(new File(server.dataDir(), "favorites.json").toPath()))
                .getAsJsonObject().get(uid).toString());

        home.findViewById(R.id.favouriteid).performClick();
        MyFavoriteActivity favourites = AppStartTest.open(MyFavoriteActivity.class,
                AppStartTest.started(home, MyFavoriteActivity.class, 3000));
        AppRun.play(4000);
        // The static tab (first) lists it; the 4D and live tabs have none.
        FavFragment first = (FavFragment) favourites.getSupportFragmentManager().getFragments().get(0);
        assertTrue(first.isStatic);
        assertEquals("[105]", ids(first.adapter.wallpapers));
        assertEquals(View.GONE, first.rootView.findViewById(R.id.rl_no_content).getVisibility());
    }

    @Test
    public void setWhileOfflineShowsTheDialogAndDownloadsNothing() throws Exception {
        HomeActivity home = AppStartTest.launchHome();
        WallpaperViewpagerActivity viewer = openFromCategory(home);
        // The connection is cut only after the viewer has loaded online, so only the set action
        // runs offline.
        AppStartTest.setOnline(false);
        viewer.findViewById(R.id.download).performClick();
        viewer.dialog.findViewById(R.id.set_LockScreen).performClick();
        AppRun.play(1000);
        // Offline, the lock-screen choice closes the set dialog and shows the turn-on-internet
        // alert. filePath and downloadManager stay null and no lock-screen bitmap is set.
        assertFalse(viewer.dialog.isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(viewer.getString(R.string.turnon_internet), String.valueOf(Shadows.shadowOf(dialog).getMessage()));
        assertNull(viewer.filePath);
        assertNull(viewer.downloadManager);
        assertNull(Shadows.shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void swipeFollowsTheItemTheLoadMoreTileFetchesTheNextPageAndATileTapOpensThePreview() throws Exception {
        HomeActivity home = AppStartTest.launchHome();
        // "View all" of the feed's Popular Wallpapers row (random order), then its first cell.
        RecyclerView rows = home.homeFragment.getView().findViewById(R.id.homelistrv);
        // Position 3 must be scrolled into view before its holder can be read; it is taken to be
        // the Popular row.
        rows.scrollToPosition(3);
        AppRun.play(500);
        rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.idviewAll).performClick();
        StaticImageListActivity list = AppStartTest.open(StaticImageListActivity.class,
                AppStartTest.started(home, StaticImageListActivity.class, 5000));
        AppRun.play(2000);
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_main).performClick();
        WallpaperViewpagerActivity viewer = AppStartTest.open(WallpaperViewpagerActivity.class,
                AppStartTest.started(list, WallpaperViewpagerActivity.class, 5000));
        AppRun.play(2000);
        // A full page (6) and the load-more tile.
        assertEquals(7, viewer.wallpapers.size());
        // The third id is kept so the test can check that the viewer's current wallpaper follows
        // the swipe.
        String third = ((Wallpaper) viewer.wallpapers.get(2)).getImgId();

        DiscreteScrollView pager = viewer.findViewById(R.id.viewpager);
        pager.smoothScrollToPosition(2);
        AppRun.play(1500);
        assertEquals(2, viewer.position);
        assertEquals(third, viewer.wallpaper.getImgId());

        // Position 6 is the seventh entry, the load-more tile. Reaching it fetches the next page:
        // two more wallpapers make 8, the tile is removed and hasMore turns false.
        pager.smoothScrollToPosition(6);
        AppRun.play(3000);
        // The server's other two static wallpapers came after the first six; no more pages.
        assertEquals(8, viewer.wallpapers.size());
        assertFalse(viewer.hasMore);
        assertFalse(ids(viewer.wallpapers).contains("-99"));

        // Tapping the current page's photo starts the preview with that wallpaper's UHD static
        // path, and after 2000 the preview's image view holds a drawable.
        pager.findViewHolderForAdapterPosition(viewer.position).itemView.findViewById(R.id.rl_photos).performClick();
        Intent preview = AppStartTest.started(viewer, ImagePreviewActivity.class, 1000);
        assertEquals(viewer.wallpaper.getImg_path_uhd_static(), preview.getStringExtra("path"));
        ImagePreviewActivity previewActivity = AppStartTest.open(ImagePreviewActivity.class, preview);
        AppRun.play(2000);
        assertNotNull(((android.widget.ImageView) previewActivity.findViewById(R.id.img_banner)).getDrawable());
    }
}
