/*
 * Drives the search screen through the real home screen, with a stub server started for each test
 * and stopped after it. openSearch taps the toolbar's search icon and opens the activity that tap
 * started. search() fills the field, fires the keyboard action, then gives the request time to
 * finish. Each test then checks the search mode the activity chose, the wallpapers it holds, which
 * layouts are visible, and the extras of the screens it starts.
 */
package hd.wallpaper.live.parallax.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import hd.wallpaper.live.parallax.AppRun;
import hd.wallpaper.live.parallax.Model.Category;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.R;
import prefs.AppPreferences;
import server.StubServer;

/** The toolbar search: category chips, a keyword search, a tag that runs the category search, an empty result. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        AppRun.newProcess();
        // The app is reset before the server starts, and tearDown stops that server, so no test
        // sees another test's state or server.
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static SearchActivity openSearch() throws Exception {
        HomeActivity home = AppStartTest.launchHome();
        home.findViewById(R.id.img_search).performClick();
        SearchActivity search = AppStartTest.open(SearchActivity.class, AppStartTest.started(home, SearchActivity.class, 3000));
        // The pause after opening gives the category chips time to load before callers read the
        // flow layout.
        AppRun.play(500);
        return search;
    }

    /** Types the text and presses the keyboard's search key. */
    static void search(SearchActivity search, String text) throws Exception {
        search.searchEditText.setText(text);
        // Calling onEditorAction with IME_ACTION_SEARCH reaches the field's editor-action handling
        // the way the keyboard's search key would; the 2500 pause lets the request and its result
        // settle before assertions run.
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.play(2500);
    }

    public static String sortedIds(List<Wallpaper> list) {
        List<String> ids = new ArrayList<>();
        for (Wallpaper w : list) ids.add(w.getImgId());
        // Sorting makes the result independent of the server's order, so results 105 then 101 give
        // "[101, 105]". The ids are strings, so the sort is by character and not by number.
        Collections.sort(ids);
        return ids.toString();
    }

    @Test
    public void keywordSearchListsTheMatchesStoresTheKeywordAndOpensTheViewer() throws Exception {
        SearchActivity search = openSearch();
        // Before any search, the flow shows the four category chips in this order and no results.
        assertEquals("Nature | Abstract | Space | Cars |", AppRun.texts(search.findViewById(R.id.flow)));
        search(search, "purple");
        // A plain keyword gives search type "not", shows the result layout and hides the chips.
        assertEquals("not", search.searchType);
        assertEquals("[102]", sortedIds(search.wallpapers));
        assertEquals(View.VISIBLE, search.findViewById(R.id.data_layout).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.flow).getVisibility());
        search(search, "leaf");
        assertEquals("[105]", sortedIds(search.wallpapers));
        // The second search replaces the results with [105] only, but the stored keyword becomes
        // "purple_leaf": each keyword is appended to the earlier ones with an underscore.
        assertEquals("purple_leaf", AppPreferences.getInstance(search).getSearchKeyword());

        // Tapping the first result's card starts the viewer with only the latest keyword ("leaf")
        // and that wallpaper passed as "post".
        search.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_main).performClick();
        Intent viewer = AppStartTest.started(search, WallpaperViewpagerActivity.class, 3000);
        assertEquals("leaf", viewer.getStringExtra("search_keyword"));
        assertEquals("105", ((Wallpaper) viewer.getSerializableExtra("post")).getImgId());
    }

    @Test
    public void aCategoryTagRunsTheCategorySearchAndAChipOpensTheCategory() throws Exception {
        SearchActivity search = openSearch();
        // "forest" is one of Nature's tags (and in no wallpaper's name or tags).
        search(search, "forest");
        // Because the word matches a category tag, the mode switches to "category". categoryName
        // holds the category id "1" rather than a name, and the results are that category's
        // wallpapers 101 and 105.
        assertEquals("category", search.searchType);
        assertEquals("1", search.categoryName);
        assertEquals("[101, 105]", sortedIds(search.wallpapers));
        search.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_main).performClick();
        Intent viewer = AppStartTest.started(search, WallpaperViewpagerActivity.class, 3000);
        // From a category search, the viewer is told type 0 with the category id instead of a
        // keyword.
        assertEquals(0, viewer.getIntExtra("type", -1));
        assertEquals("1", viewer.getStringExtra("categoryid"));

        search.onBackPressed();
        // Back from the results brings the chips back. Chips are found by the category name as
        // their tag, and Space opens its list with category id "3".
        assertEquals(View.VISIBLE, search.findViewById(R.id.flow).getVisibility());
        search.findViewById(R.id.flow).findViewWithTag("Space").performClick();
        Intent category = AppStartTest.started(search, StaticImageListActivity.class, 3000);
        assertEquals("3", ((Category) category.getSerializableExtra("category")).getCategoryId());
    }

    @Test
    public void noMatchShowsTheMessageAndAnEmptyFieldSendsNothing() throws Exception {
        SearchActivity search = openSearch();
        // An empty field sends nothing: searchType stays null, loading stays false, the chips stay
        // visible and no progress is shown.
        search(search, "");
        assertNull(search.searchType);
        assertFalse(search.loading);
        assertEquals(View.VISIBLE, search.findViewById(R.id.flow).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.rl_progress).getVisibility());

        // With no match the list is empty and the no-content text is the string resource followed
        // by the keyword and a closing quote.
        search(search, "zzz");
        assertEquals(0, search.wallpapers.size());
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_no_content).getVisibility());
        assertEquals(search.getString(R.string.unable_to_find_anything) + "zzz'",
                ((TextView) search.findViewById(R.id.txt_no)).getText().toString());
    }
}
