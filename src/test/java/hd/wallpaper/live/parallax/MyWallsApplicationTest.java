/*
 * Robolectric tests of the route from the home screen through search to a category's wallpaper
 * list, and of whether an interstitial is shown on that route. Each test starts its own stub
 * server and stops it afterwards, opens home in a fresh process, then taps through screens by
 * building each started intent's activity in turn. InterstitialAd.shownCount is a static counter,
 * so each test records it before tapping and compares it afterwards: one more by default,
 * unchanged once the is_pro preference is true.
 */
package hd.wallpaper.live.parallax;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.FreshProcess;
import hd.wallpaper.live.parallax.Activity.HomeActivity;
import hd.wallpaper.live.parallax.Activity.SearchActivity;
import hd.wallpaper.live.parallax.Activity.SettingsActivity;
import hd.wallpaper.live.parallax.Activity.StaticImageListActivity;
import hd.wallpaper.live.parallax.Model.Category;
import prefs.AppPreferences;
import server.StubServer;

/** showAdThenStart: a category chip of the search screen shows the interstitial, then opens the category. */
@RunWith(RobolectricTestRunner.class)
public class MyWallsApplicationTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        // A new server for each test keeps one test's served state from leaking into the next.
        server = AppRun.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Home, its toolbar search, and the search screen's chip of the cached login's category "Nature" tapped. */
    private Intent tapSearchChip(HomeActivity home) throws Exception {
        home.findViewById(R.id.img_search).performClick();
        // Robolectric records a started intent but does not launch it, so the intent is fetched
        // here, with a 5000 limit.
        Intent search = AppRun.nextStarted(home, 5000);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen is built from the recorded intent, so it gets the same extras the app
        // passed.
        Activity searchScreen = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        // The chip is found by its view tag rather than by an id, so the tag must match the
        // category name exactly.
        searchScreen.getWindow().getDecorView().findViewWithTag("Nature").performClick();
        Intent next = AppRun.nextStarted(searchScreen, 5000);
        assertEquals(StaticImageListActivity.class.getName(), next.getComponent().getClassName());
        // The category travels as a Serializable extra under the key "category", so the cast fails
        // if the app sends another type.
        assertEquals("Nature", ((Category) next.getSerializableExtra("category")).getName());
        return next;
    }

    @Test
    public void categoryOpensAfterTheInterstitial() throws Exception {
        HomeActivity home = FreshProcess.home().get();
        // The baseline is read after home is built, so an ad shown during start-up does not change
        // the expected difference.
        int shown = InterstitialAd.shownCount;
        tapSearchChip(home);
        assertEquals(shown + 1, InterstitialAd.shownCount);
    }

    /** A pro user (the login's is_pro) sees no banner, no interstitial, and still gets to the next screens. */
    @Test
    public void noAdWhileAdFree() throws Exception {
        // commit() writes synchronously, so the flag is stored before the fresh process below
        // reads it.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences.edit().putBoolean("is_pro", true).commit();
        HomeActivity home = FreshProcess.home().get();
        int shown = InterstitialAd.shownCount;
        // No children means no banner view was added to the container.
        assertEquals(0, ((FrameLayout) home.findViewById(R.id.AdContainer1)).getChildCount());
        tapSearchChip(home);
        // Opening settings is a second route that must not show an interstitial while the user is
        // pro.
        home.findViewById(R.id.settingid).performClick();
        Intent settings = AppRun.nextStarted(home, 5000);
        Robolectric.buildActivity(SettingsActivity.class, settings).setup();
        // Gives delayed ad callbacks time to run before the count is compared.
        AppRun.pump(1500);
        assertEquals(shown, InterstitialAd.shownCount);
    }
}
