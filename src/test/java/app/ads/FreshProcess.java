package app.ads;

import android.app.Application;
import android.widget.FrameLayout;

import androidx.datastore.core.DataStore;

import com.zendavia.jedy_core_sdk.data.models.Preferences;
import com.zendavia.jedy_core_sdk.data.models.SuccessResult;
import com.zendavia.jedy_core_sdk.data.sources.local.datastore.PreferencesStoresKt;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import app.ads2.ConsentGate;
import app.ads3.AdsViewModel;
import app.listeners.MultiTargetListener;
import billing.InAppPurchaseManager;
import hd.wallpaper.live.parallax.Activity.HomeActivity;
import hd.wallpaper.live.parallax.AppRun;
import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import prefs.AppPreferences;

/**
 * For the ad tests: what a new process of a fresh install starts with, for the ad layer's statics that Robolectric
 * keeps from one test to the next in its one JVM, and the home screen as a returning user reaches it.
 */
public final class FreshProcess {

    /** A login reply as SplashActivity caches it ("silent_login"): user 42, one category, pro offers on. */
    public static final String CACHED_LOGIN = "{\"result\":true,\"u_id\":\"42\",\"is_pro\":\"0\","
            + "\"category\":[{\"category_id\":\"1\",\"Name\":\"Nature\"}],"
            + "\"extra\":{\"filter_home\":\"0\",\"is_pro_enable\":\"1\",\"is_charging_enable\":\"0\"}}";

    private FreshProcess() {
    }

    /**
     * The consent gate runs again at the first activity, the cached login is read again, billing asks Play again
     * what the user owns, and the SDK's DataStore holds a fresh install's values.
     */
    public static void reset() throws InterruptedException {
        AdsAnalyticsManager.Companion.setAdShown(false);
        MultiTargetListener.instance = null;
        InAppPurchaseManager.instance = null;
        DataStore<Preferences> store = PreferencesStoresKt.getPreferencesDataStore(RuntimeEnvironment.getApplication());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, done) -> store.updateData((old, step) -> new Preferences(), done));
    }

    /** HomeActivity of a user whose login SplashActivity cached, created and resumed, its ads loaded. */
    public static ActivityController<HomeActivity> home() throws Exception {
        return home(CACHED_LOGIN);
    }

    /** The same, with the given login reply cached. */
    public static ActivityController<HomeActivity> home(String cachedLogin) throws Exception {
        reset();
        AppRun.startProviders();
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance(app).setString("silent_login", cachedLogin);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        FrameLayout banner = home.get().findViewById(R.id.AdContainer1);
        pumpUntil(() -> {
            AdsViewModel ads = ConsentGate.admobProvider;
            return MyWallsApplication.instance.isAdFree() || ads.getInterstitial().getValue() instanceof SuccessResult
                    && ads.getNativeAdState().getValue() instanceof SuccessResult && banner.getChildCount() > 0;
        }, 10000);
        AppRun.pump(300);
        return home;
    }

    /** Pumps the main looper until the condition holds (true) or ms pass (false). */
    public static boolean pumpUntil(BooleanSupplier condition, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            AppRun.pump(50);
        }
        return true;
    }
}
