/*
 * Checks that a category web link, opened while the home screen already runs, is matched by the
 * manifest to BrowserIntentReceiver and travels through AlertActivity back to the running home
 * screen, which then starts the category's image list. Robolectric only records the activities an
 * activity starts, so each step builds the next activity from the intent the previous one started.
 * Every test starts with fresh app singletons and a stub server, which is stopped afterwards.
 */
package hd.wallpaper.live.parallax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hd.wallpaper.live.parallax.Activity.AlertActivity;
import hd.wallpaper.live.parallax.Activity.AppStartTest;
import hd.wallpaper.live.parallax.Activity.HomeActivity;
import hd.wallpaper.live.parallax.Activity.StaticImageListActivity;
import hd.wallpaper.live.parallax.Model.Category;
import server.StubServer;

/** The web deep link https://wallpapers.example/category/<catId>_<name>, opened while the app runs. */
@RunWith(RobolectricTestRunner.class)
public class BrowserIntentReceiverTest {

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
    public void deepLinkOpensTheCategory() throws Exception {
        HomeActivity home = AppStartTest.launchHome();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wallpapers.example/category/2_Abstract"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving the browsable view intent checks the manifest's intent filter for the link;
        // naming the class directly would not test that filter.
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(BrowserIntentReceiver.class.getName(), handler.activityInfo.name);

        // The link gets an explicit component here so that buildActivity creates the receiver with
        // the link still as its data.
        BrowserIntentReceiver receiver = Robolectric.buildActivity(BrowserIntentReceiver.class,
                link.setClassName(handler.activityInfo.packageName, handler.activityInfo.name)).setup().get();
        Intent alertIntent = AppStartTest.started(receiver, AlertActivity.class, 0);
        assertNotNull(alertIntent);
        AlertActivity alert = Robolectric.buildActivity(AlertActivity.class, alertIntent).setup().get();
        // The running home screen gets it (single top) and opens the category's list.
        home.onNewIntent(AppStartTest.started(alert, HomeActivity.class, 0));
        Intent list = AppStartTest.started(home, StaticImageListActivity.class, 5000);
        assertNotNull(list);
        // The link's last segment "2_Abstract" becomes category id "2" and name "Abstract" in the
        // serialized Category extra.
        Category category = (Category) list.getSerializableExtra("category");
        assertEquals("2", category.getCategoryId());
        assertEquals("Abstract", category.getName());
    }
}
