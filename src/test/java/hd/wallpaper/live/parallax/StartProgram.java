package hd.wallpaper.live.parallax;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;

import com.google.android.material.navigation.NavigationView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.home.WallpaperGridViewHolder;
import billing.InAppPurchaseManager;
import hd.wallpaper.live.parallax.Activity.EditWallpaperActivity;
import hd.wallpaper.live.parallax.Activity.HomeActivity;
import hd.wallpaper.live.parallax.Activity.StaticImageListActivity;
import hd.wallpaper.live.parallax.Activity.WallpaperViewpagerActivity;
import premium.PremiumUtils;
import server.StubServer;

/**
 * The README's start command (left out of the plain `mvn test` run):
 * {@code mvn -B test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false}.
 * Starts stubs/server, launches the app from its launcher intent (Application first, the manifest's
 * providers started), follows the program's own steps and clicks (splash, home, the first-launch tour,
 * each bottom tab, the toolbar buttons, each drawer item's screen, the viewer and the editor, the 4D and live
 * screens), and for each screen prints its
 * visible texts and saves a PNG under target/start/; then stops the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartProgram {

    private static StubServer server;
    private static final File OUT = new File("target/start");
    private int shot;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
        System.out.println("stub server: " + server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.out.println("stub server stopped");
    }

    @Test
    public void run() throws Exception {
        // The device has a rotation sensor, as phones do: the 4D and live items need one.
        Shadows.shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        Activity splash = AppRun.launch().get();
        show(splash, "splash");
        Intent next = started(splash, HomeActivity.class, 30000);
        if (next == null) {
            showDialogs("splash");
            throw new AssertionError("the splash did not go on to the home screen");
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        AppRun.play(8000);
        List<Intent> fromHome = drain(home);
        show(home, "home");
        for (Intent intent : fromHome) {
            // The first launch opens the tour: Next shows its second page, Skip closes it.
            Activity tour = visit(intent, "tour");
            if (tour != null) {
                tour.findViewById(R.id.btn_next).performClick();
                AppRun.play(1500);
                show(tour, "tour-next");
                tour.findViewById(R.id.btn_skip).performClick();
                System.out.println("  tour Skip -> finishing: " + tour.isFinishing());
            }
        }

        // Bottom tabs, as the user taps them.
        Menu tabs = home.mBottomNavigationView.getMenu();
        for (int i = 1; i <= tabs.size(); i++) {
            int id = tabs.getItem(i % tabs.size()).getItemId();
            home.findViewById(id).performClick();
            AppRun.play(4000);
            show(home, "tab-" + tabs.getItem(i % tabs.size()).getTitle());
            if (id == R.id.fourdid) {
                home.findViewById(R.id.img_menu).performClick();
                AppRun.play(500);
                System.out.println("  filter popup showing: " + home.selectorDialog.isShowing()
                        + " | " + AppRun.texts(home.selectorDialog.getMenuListView()));
                home.selectorDialog.dismiss();
            }
        }

        // Toolbar: search and the pro button.
        click(home, R.id.img_search, "search");
        click(home, R.id.action_ad, "pro");

        // The drawer, opened by its toolbar button, and each of its items.
        home.findViewById(R.id.toggle_btn).performClick();
        AppRun.play(1000);
        show(home, "drawer");
        NavigationView nav = home.findViewById(R.id.nav_view);
        for (View item : clickable(nav)) {
            String name = home.getResources().getResourceEntryName(item.getId());
            if (item.getVisibility() != View.VISIBLE) {
                System.out.println("drawer item " + name + ": hidden");
                continue;
            }
            if (!home.drawerLayout.isDrawerOpen(nav)) {
                home.findViewById(R.id.toggle_btn).performClick();
                AppRun.play(1000);
            }
            click(home, item.getId(), "drawer-" + name);
        }

        // A category's first wallpaper in the viewer, and the viewer's edit button.
        home.findViewById(R.id.categoryid).performClick();
        AppRun.play(2000);
        ((RecyclerView) home.categoryFragment.recyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.rvList)).getChildAt(0).findViewById(R.id.card_view).performClick();
        StaticImageListActivity list = (StaticImageListActivity) visit(
                started(home, StaticImageListActivity.class, 5000), "category-list");
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_main).performClick();
        Activity viewer = visit(started(list, WallpaperViewpagerActivity.class, 5000), "viewer");
        viewer.findViewById(R.id.edit).performClick();
        visit(started(viewer, EditWallpaperActivity.class, 5000), "editor");

        // 4D and live items are for premium users: unpaid, a tap opens the offer page. Then the run's own call
        // makes the billing stand-in own the subscription, the app asks for its purchases again, and the taps
        // open the 4D and live screens.
        detail(home, R.id.fourdid, "4D-unpaid");
        BillingClient.StandIn.setOwned("parallax_pro", true);
        InAppPurchaseManager.getInstance().refreshPurchases();
        AppRun.play(1000);
        System.out.println("premium: " + PremiumUtils.isUserPremium());
        detail(home, R.id.fourdid, "4D");
        detail(home, R.id.liveid, "live");
    }

    /** The tab's first item, tapped, and the screen it opens. */
    private void detail(HomeActivity home, int tab, String name) throws Exception {
        home.findViewById(tab).performClick();
        AppRun.play(4000);
        RecyclerView grid = (tab == R.id.fourdid ? home.fourDFragment : home.liveFragment).recyclerView;
        ((WallpaperGridViewHolder) grid.findViewHolderForAdapterPosition(0)).cardView.performClick();
        AppRun.play(1500);
        for (Intent intent : drain(home)) {
            Activity opened = visit(intent, name);
            if (opened != null) {
                AppRun.play(6000);
                show(opened, name + "-loaded");
                opened.finish();
            }
        }
    }

    /** Clicks a view of home and shows what the click opened: a screen, a dialog or the home screen itself. */
    private void click(HomeActivity home, int id, String name) throws Exception {
        int dialogs = ShadowDialog.getShownDialogs().size();
        home.findViewById(id).performClick();
        AppRun.play(1500);
        List<Intent> intents = drain(home);
        if (intents.isEmpty() && ShadowDialog.getShownDialogs().size() == dialogs) {
            show(home, name);
        }
        for (Intent intent : intents) {
            Activity opened = visit(intent, name);
            if (opened != null) {
                opened.finish();
            }
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = dialogs; i < shown.size(); i++) {
            if (shown.get(i).isShowing()) {
                showWindow(shown.get(i).getWindow().getDecorView(), name + "-dialog");
                shown.get(i).dismiss();
            }
        }
        AppRun.play(300);
    }

    /** Opens the intent's screen when it is one of the app's, and shows it; other intents are printed. */
    private Activity visit(Intent intent, String name) {
        if (intent == null) {
            System.out.println("== " + name + ": nothing opened");
            return null;
        }
        String cls = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (cls == null || !cls.startsWith(intent.getComponent().getPackageName())
                && !cls.startsWith("com.zendavia")) {
            System.out.println("== " + name + ": " + intent + " (handled outside the app)");
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity((Class<? extends Activity>) Class.forName(cls), intent).setup();
            AppRun.play(4000);
            show(controller.get(), name + " (" + cls.substring(cls.lastIndexOf('.') + 1) + ")");
            return controller.get();
        } catch (Throwable e) {
            System.out.println("== " + name + ": " + cls + " did not open: " + e);
            return null;
        }
    }

    private void show(Activity activity, String name) throws Exception {
        showWindow(activity.getWindow().getDecorView(), name);
    }

    private void showWindow(View root, String name) throws Exception {
        if (!root.isAttachedToWindow()) {
            return;
        }
        shot++;
        String file = String.format("%02d-%s.png", shot, name.replaceAll("[^A-Za-z0-9-]+", "_"));
        // Robolectric's windows have no surface, so views that move while drawn (the drawer's slide) move
        // only when drawn: draw once, let the looper run, then print and draw for good.
        AppRun.screenshot(root, new File(OUT, file));
        AppRun.play(300);
        System.out.println("== " + name + ": " + AppRun.texts(root));
        AppRun.screenshot(root, new File(OUT, file));
        System.out.println("   screenshot " + new File(OUT, file));
    }

    private static List<Intent> drain(Activity activity) {
        List<Intent> intents = new ArrayList<>();
        Intent next;
        while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().startsWith("org.robolectric")) {
                intents.add(0, next);
            }
        }
        return intents;
    }

    private static Intent started(Activity from, Class<?> cls, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            for (Intent next : drain(from)) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    return next;
                }
            }
            AppRun.play(100);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    private void showDialogs(String name) throws Exception {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) showWindow(dialog.getWindow().getDecorView(), name + "-dialog");
        }
    }

    /** The drawer's items: the clickable views under the navigation view, in layout order. */
    private static List<View> clickable(View v) {
        List<View> out = new ArrayList<>();
        if (v.hasOnClickListeners() && v.getId() != View.NO_ID) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(clickable(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
