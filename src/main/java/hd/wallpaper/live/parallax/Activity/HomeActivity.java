/*
 * Runs the app's main screen: a side drawer, a bottom navigation bar and five tab fragments (home,
 * 4D, live, double, category) that share one frame and are switched by hiding and showing rather
 * than replacing. onCreate wires the drawer rows and the bottom bar to listener objects built with
 * a numeric kind, registers on two ServiceHelper channels, then calls checkRemoteConfig. That
 * method shows update or maintenance dialogs from cached server data, creates or restores the tab
 * fragments and starts at most one splash image download. switchTab keeps currentFragment,
 * currentTab and MyWallsApplication.counter in step, onBackPressed reads currentTab, and onDestroy
 * undoes the registrations and drops every field.
 */
package hd.wallpaper.live.parallax.Activity;

import androidx.core.view.GravityCompat;
import app.ui.listeners.DialogDismissListener;

import network.NetworkCallback;
import network.NetworkMonitor;

import events.MessageListener;

import app.listeners.MultiTargetListener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import startup.SplashImageListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.safedk.android.utils.Logger;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.ThinDownloadManager;

import navigation.NavigationListener;

import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import hd.wallpaper.live.parallax.Controller.FCMMessagingService;
import hd.wallpaper.live.parallax.Fragments.CategoryListFragment;
import hd.wallpaper.live.parallax.Fragments.CommonHomeFragment;
import hd.wallpaper.live.parallax.Fragments.DoubleWallpaperFragment;
import hd.wallpaper.live.parallax.Fragments.HomeFragment;
import hd.wallpaper.live.parallax.Model.Category;
import hd.wallpaper.live.parallax.Model.HomeModelClass;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import drawer.DrawerCallback;

import startup.StartupRunnable;

import premium.PremiumUtils;

import service.ServiceHelper;

import app.listeners2.HomeConfirmCallback;
import app.listeners2.HomeCallback;
import app.listeners2.HomeDrawerToggle;
import app.listeners2.HomeMenuClickListener;
import app.listeners2.HomeStartupTask;
import app.listeners2.RateAppDialogListener;
import app.listeners2.ThemedActivity;

import app.ui.util.AppUtils;
import app.ui.util.DialogButtonListener;
import util.FeatureFlags;
import app.ui.util.WallpaperType;

import prefs.AppPreferences;

/**
 * Implements DrawerCallback through closeDrawer and MessageListener through handleMessage, which
 * receives what the two channels registered in onCreate deliver.
 */
public class HomeActivity extends ThemedActivity implements DrawerCallback, MessageListener {

    public HomeFragment homeFragment;
    public CommonHomeFragment liveFragment;
    public CommonHomeFragment fourDFragment;
    public DoubleWallpaperFragment doubleWallpaperFragment;
    /**
     * The tab fragment now visible; switchTab hides it before showing the next one, and the
     * restore path in checkRemoteConfig sets it to whichever restored fragment is not hidden.
     */
    public Fragment currentFragment;
    public FragmentManager fragmentManager;
    /**
     * The bundle given to onCreate; checkRemoteConfig uses null here to choose between creating
     * the home fragment and matching restored fragments back to their fields.
     */
    public Bundle savedState;
    /**
     * Tab index as switchTab sets it: 0 home, 1 4D, 2 live, 3 double, 4 category; onBackPressed
     * leaves the activity only when it is 0.
     */
    public int currentTab = 0;
    public static final int defaultZero = 0;
    public CategoryListFragment categoryFragment;

    public com.google.android.material.bottomnavigation.BottomNavigationView mBottomNavigationView;
    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    /**
     * One listener instance serves as the item-click listener for every filter popup that
     * showFilterMenu and showFilterPopup build.
     */
    public HomeCallback selectionListener = new HomeCallback(this);
    /**
     * Rebuilt on each showFilterMenu or showFilterPopup call, so it always holds the popup for the
     * most recently configured tab.
     */
    public PowerMenu selectorDialog;
    /**
     * Created on the first downloadSplashImage call and released in onDestroy.
     */
    public ThinDownloadManager downloadManager;
    /**
     * Filled by showUpdateDialog from the cached server data before the update dialog is built.
     */
    public String updateLink;
    /**
     * Comes from the same AppPreferences.getInstance call as preferences; here it is read only for
     * the first-launch flag.
     */
    public AppPreferences launchPreferences;
    public HomeDrawerToggle drawerToggle;
    public AppPreferences preferences;

    /**
     * Adds the fragment to frame_layout under the given tag and hides it in the same commit, so it
     * is attached but invisible until switchFragment shows it; the tag lets findFragmentByTag find
     * it again.
     */
    public static void addFragment(HomeActivity homeActivity, Fragment fragment, String str) {
        FragmentTransaction transaction = homeActivity.fragmentManager.beginTransaction();
        transaction.add(R.id.frame_layout, fragment, str);
        /* addToBackStack(null), inlined; kept out of the build: Back is handled in onBackPressed (home tab
           first, then leave), so a tab fragment on the back stack would only be popped into an empty frame.
        // add the transaction to the back stack without a name
        if (!transaction.h) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        transaction.g = true;
        transaction.i = null;
        */
        transaction.hide(fragment);
        transaction.commit();

    }

    /**
     * Hides the first fragment and shows the second in one commit; when both arguments are the
     * same fragment the show runs last, so it ends up visible.
     */
    public static void switchFragment(HomeActivity homeActivity, Fragment fragment, Fragment fragment2) {
        FragmentTransaction transaction = homeActivity.fragmentManager.beginTransaction();
        transaction.hide(fragment);
        transaction.show(fragment2);
        transaction.commit();
    }

    /**
     * Strips ad entries out of lists the fragments have already loaded and hides the banner
     * container; each fragment that is still null is skipped.
     */
    public final void clearNativeAds() {
        try {
            if (liveFragment != null) liveFragment.removeNativeAds();
            if (fourDFragment != null) fourDFragment.removeNativeAds();

            if (homeFragment != null) {
                try {
                    if (homeFragment.homeItems != null) {
                        Iterator<HomeModelClass> it = homeFragment.homeItems.iterator();
                        while (it.hasNext()) {
                            int i = it.next().type_data;
                            // Home rows whose type_data is 3, 8 or 9 are dropped; removing through
                            // the iterator lets the list change while it is being walked.
                            if (i == 3 || i == 8 || i == 9) {
                                it.remove();
                            }
                        }
                        // The adapter is told after the loop so the list redraws once with the
                        // shorter data.
                        if (homeFragment.adapter != null) homeFragment.adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (categoryFragment != null) {
                try {
                    if (categoryFragment.categories != null) {
                        Iterator<Category> it = categoryFragment.categories.iterator();
                        while (it.hasNext()) {
                            // Category entries are filtered by their own isNativeAd flag rather
                            // than by a type number.
                            if (it.next().isNativeAd()) it.remove();
                        }
                        if (categoryFragment.adapter != null) categoryFragment.adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept in its own try so a failure while editing the lists cannot stop the banner from
        // being hidden.
        try {
            findViewById(R.id.AdContainer1).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ad-free or premium hides both remove-ad controls; otherwise they show only when the app
     * settings enable pro. A failure in getAppSettings or a missing view lands in the catch and
     * leaves the views as they were.
     */
    public final void updateAdVisibility() {
        try {
            if (preferences.isAdFree() || PremiumUtils.isPremium()) {
                findViewById(R.id.action_ad).setVisibility(View.GONE);
                findViewById(R.id.removeAdId).setVisibility(View.GONE);
            } else if (MyWallsApplication.instance.getAppSettings().isProEnable()) {
                findViewById(R.id.action_ad).setVisibility(View.VISIBLE);
                findViewById(R.id.removeAdId).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.action_ad).setVisibility(View.GONE);
                findViewById(R.id.removeAdId).setVisibility(View.GONE);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        applyTheme();
        setContentView(R.layout.activity_main);
        // Stored before checkRemoteConfig runs later in this method, because that method reads it
        // to pick the create or restore path.
        savedState = bundle;
        // Set true here and back to false in onDestroy.
        MyWallsApplication.initialized = true;
        mBottomNavigationView = (BottomNavigationView) findViewById(R.id.navbar);
        fragmentManager = getSupportFragmentManager();
        preferences = AppPreferences.getInstance(this);
        // Counts activity creations: a stored 4 becomes 5. commit writes synchronously, so the new
        // count is on disk before the method goes on.
        int sessionCount = preferences.sharedPrefs.getInt("session_count", 0) + 1;
        preferences.sharedPrefs.edit().putInt("session_count", sessionCount).commit();

        findViewById(R.id.img_menu).setVisibility(View.GONE);
        findViewById(R.id.img_search).setVisibility(View.VISIBLE);
        updateAdVisibility();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView.setNavigationItemSelectedListener(new NavigationListener(this, 4));
        MyWallsApplication application = MyWallsApplication.instance;
        // The monitor is built only when none exists; onDestroy unregisters it and sets the field
        // back to null so the next onCreate makes a fresh one.
        if (application.networkMonitor == null) {
            application.networkMonitor = new NetworkMonitor(application, 5);
        }
        // The auto-wallpaper drawer item is hidden whenever the feature flag is off.
        if (!FeatureFlags.autoWallpaperEnabled) {
            navigationView.getMenu().findItem(R.id.autoid).setVisible(false);
        }
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
        }
        // The footer label is the version_name string, a space, then the package's versionName.
        String version = pInfo.versionName;
        ((TextView) findViewById(R.id.tv_version)).setText(getResources().getString(R.string.version_name) + " " + (version));

        View liveId = (LinearLayout) navigationView.findViewById(R.id.doublewallid);
        View settingid = (LinearLayout) navigationView.findViewById(R.id.autoid);
        View downloadid = (LinearLayout) navigationView.findViewById(R.id.downloadid);
        View favouriteid = (LinearLayout) navigationView.findViewById(R.id.favouriteid);
        View themeid = (LinearLayout) navigationView.findViewById(R.id.themeid);
        View rateusid = (LinearLayout) navigationView.findViewById(R.id.rateusid);
        View removeAdId = (LinearLayout) navigationView.findViewById(R.id.removeAdId);
        View shareid = (LinearLayout) navigationView.findViewById(R.id.shareid);
        View settingid1 = (LinearLayout) navigationView.findViewById(R.id.settingid);
        View lang_lyt = (LinearLayout) navigationView.findViewById(R.id.language_lyt);
        // Applies to the drawer's remove-ad row the same rule updateAdVisibility applies: hidden
        // for ad-free or premium users, otherwise shown only when pro is enabled.
        if (preferences.isAdFree() || PremiumUtils.isPremium()) {
            removeAdId.setVisibility(View.GONE);
        } else {
            try {
                if (MyWallsApplication.instance.getAppSettings().isProEnable()) {
                    removeAdId.setVisibility(View.VISIBLE);
                } else {
                    removeAdId.setVisibility(View.GONE);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        // Every drawer row gets a HomeMenuClickListener whose only difference is the kind number
        // passed with it.
        liveId.setOnClickListener(new HomeMenuClickListener(this, 13));
        lang_lyt.setVisibility(View.VISIBLE);
        lang_lyt.setOnClickListener(new HomeMenuClickListener(this, 0));
        settingid.setOnClickListener(new HomeMenuClickListener(this, 1));
        downloadid.setOnClickListener(new HomeMenuClickListener(this, 2));
        favouriteid.setOnClickListener(new HomeMenuClickListener(this, 3));
        themeid.setOnClickListener(new HomeMenuClickListener(this, 4));
        rateusid.setOnClickListener(new HomeMenuClickListener(this, 5));
        shareid.setOnClickListener(new HomeMenuClickListener(this, 6));
        settingid1.setOnClickListener(new HomeMenuClickListener(this, 7));
        removeAdId.setOnClickListener(new HomeMenuClickListener(this, 8));

        try {
            // StartupRunnable kind 4 runs on a new background thread; a failure to start it is
            // ignored.
            new Thread(new StartupRunnable(4)).start();
        } catch (Exception ignored) {
        }

        //BottomNav initializing over here
        mBottomNavigationView.setOnNavigationItemSelectedListener(new HomeConfirmCallback(this, 0));

        // The toggle is added as a drawer listener so its icon follows the drawer slide, and
        // syncState then matches it to the drawer's current state.
        this.drawerToggle = new HomeDrawerToggle(this, this.drawerLayout);
        ((ImageView) findViewById(R.id.toggle_btn)).setOnClickListener(new HomeMenuClickListener(this, 9));
        this.drawerLayout.addDrawerListener(this.drawerToggle);
        // sync the toggle indicator with the state of the start drawer
        ActionBarDrawerToggle toggle = this.drawerToggle;
        /* library internals, not app code (ActionBarDrawerToggle.syncState, inlined): kept out of the build
        DrawerLayout toggleDrawer = toggle.b;
        View startDrawer = toggleDrawer.f(8388611);
        if (startDrawer != null && DrawerLayout.o(startDrawer)) {
            toggle.d(1.0F);
        } else {
            toggle.d(0.0F);
        }
        if (toggle.e) {
            View currentDrawer = toggleDrawer.f(8388611);
            int descriptionRes = currentDrawer != null && DrawerLayout.o(currentDrawer) ? toggle.g : toggle.f;
            // The warning about a hidden navigation icon is logged at most once per toggle,
            // because toggle.h is set after logging.
            boolean warned = toggle.h;
            ActionBarDrawerToggle.Delegate delegate = toggle.a;
            if (!warned && !delegate.c()) {
                Log.w("ActionBarDrawerToggle",
                        "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                toggle.h = true;
            }
            delegate.a(toggle.c, descriptionRes);
        }
        */
        toggle.syncState();
        // Registering on channels 3 and 4 routes their messages to handleMessage; onDestroy
        // unregisters from both.
        ServiceHelper.getInstance().getChannel(3).register(this);
        ServiceHelper.getInstance().getChannel(4).register(this);

        // Needs fragmentManager, preferences and savedState set above, because it creates or
        // restores the tab fragments.
        checkRemoteConfig();
        FCMMessagingService.setup(this);

        try {
            Bundle extras = getIntent().getExtras();
            // When the launch intent carries a post, category or setting extra, HomeStartupTask
            // kind 2 runs one second later.
            if (extras != null && (extras.containsKey("post") || extras.containsKey("category") || extras.containsKey("post") || extras.containsKey("setting"))) {
                new Handler().postDelayed(new HomeStartupTask(this, 2), 1000);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        findViewById(R.id.img_menu).setOnClickListener(new HomeMenuClickListener(this, 10));
        // A non-numeric filter_home setting is caught and leaves the default 0, so Random is
        // preselected; "1" preselects New Added.
        int filter_home = 0;
        try {
            filter_home = Integer.parseInt(MyWallsApplication.instance.getAppSettings().getFilter_home());
        } catch (NumberFormatException e2) {
            e2.printStackTrace();
        }
        showFilterMenu(filter_home);
        findViewById(R.id.img_search).setOnClickListener(new HomeMenuClickListener(this, 11));

        findViewById(R.id.action_ad).setOnClickListener(new HomeMenuClickListener(this, 12));

        // StartupRunnable kind 2 runs after 3 seconds and HomeStartupTask kind 3 after 4 seconds,
        // both on the main thread's handler.
        new Handler().postDelayed(new StartupRunnable(2), 3000);
        new Handler().postDelayed(new HomeStartupTask(this, 3), 4000);
        // The banner goes into AdContainer1, the same container clearNativeAds hides.
        showBannerAd((FrameLayout) findViewById(R.id.AdContainer1));
        updateMenuIcons();

        launchPreferences = AppPreferences.getInstance(this);
        // The flag defaults to true and is written false before the tour starts, so the tour opens
        // on the first launch only.
        if (launchPreferences.sharedPrefs.getBoolean("IsFirstTimeLaunchxyz", true)) {
            launchPreferences.sharedPrefs.edit().putBoolean("IsFirstTimeLaunchxyz", false).commit();
            HomeActivity.safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this, new Intent(this, AppTourismActivity.class));
        }

    }

    /**
     * Builds, without showing, a two-item popup where index 0 is Random and index 1 is New Added,
     * with the item matching filter_home marked selected.
     */
    public final void showFilterMenu(int filter_home) {
        int backgroundColor = 0, textColor = 0;
        // Theme mode 0 and 1 each pick their own colors; any other mode leaves both at 0.
        if (preferences.getThemeMode() == 0) {
            backgroundColor = ContextCompat.getColor(this, R.color.white);
            textColor = ContextCompat.getColor(this, R.color.colorAccent);
        } else if (preferences.getThemeMode() == 1) {
            backgroundColor = ContextCompat.getColor(this, R.color.main_text_color);
            textColor = ContextCompat.getColor(this, R.color.yellow);
        }
        PowerMenu.Builder builder = new PowerMenu.Builder(this);
        builder.addItem(new PowerMenuItem(getString(R.string.Random), filter_home == 0));
        builder.addItem(new PowerMenuItem(getString(R.string.New_Added), filter_home == 1));
        builder.setAnimation(MenuAnimation.SHOWUP_TOP_LEFT);
        builder.setMenuRadius(10f);
        builder.setMenuShadow(8.0F);
        builder.setTextColor(ContextCompat.getColor(this, R.color.main_text_color));
        // Gravity value 3 is Gravity.LEFT, and selected text color -1 is opaque white as an ARGB
        // int.
        builder.setTextGravity(3);
        builder.setMenuColor(backgroundColor);
        builder.setSelectedTextColor(-1);
        builder.setSelectedMenuColor(textColor);
        builder.setOnMenuItemClickListener(this.selectionListener);
        selectorDialog = builder.build();
        selectorDialog.setSelectedPosition(filter_home);
    }

    /**
     * The double tab's icon is the plain one for premium or ad-free users and the premium-marked
     * one otherwise.
     */
    public final void updateMenuIcons() {
        Menu menu = mBottomNavigationView.getMenu();
        if (PremiumUtils.isPremium() || preferences.isAdFree()) {
            menu.findItem(R.id.fourk_id).setIcon(R.mipmap.d_w_2);

        } else {
            menu.findItem(R.id.fourk_id).setIcon(R.mipmap.ic_double_premium);
        }
    }

    public final void checkRemoteConfig() {
        // Version code check
        try {
            // Compares the installed version code with the cached server one; a parse failure in
            // either lands in the catch and no dialog appears. Example: installed 40, cached 42
            // shows the dialog, and it is forced only when needToForceUpdate is exactly "1".
            int versionCode = Integer.parseInt(AppUtils.getAppVersionCode(this));
            int newVersionCode = Integer.parseInt(MultiTargetListener.getInstance(getApplicationContext()).loadCachedUser().getExtra().getVersionCode());
            if (versionCode < newVersionCode) {
                if (!TextUtils.isEmpty(MultiTargetListener.getInstance(getApplicationContext()).loadCachedUser().getExtra().getNeedToForceUpdate()) && MultiTargetListener.getInstance(this).loadCachedUser().getExtra().getNeedToForceUpdate().equals("1")) {
                    showUpdateDialog(true);
                } else {
                    showUpdateDialog(false);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        // Under maintenance check
        try {
            // Any non-empty value other than "0", compared ignoring case, is treated as
            // maintenance text and becomes the message of the alert.
            if (!TextUtils.isEmpty(MultiTargetListener.getInstance(getApplicationContext()).loadCachedUser().getExtra().getUnderMaintenance()) &&
                    !MultiTargetListener.getInstance(getApplicationContext()).loadCachedUser().getExtra().getUnderMaintenance().equalsIgnoreCase("0")) {

                String title = getString(R.string.error_title);
                String underMaintenance = MultiTargetListener.getInstance(getApplicationContext()).loadCachedUser().getExtra().getUnderMaintenance();
                HomeConfirmCallback maintenanceListener = new HomeConfirmCallback(this, 1);
                try {
                    new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert).setTitle(title)
                            .setMessage(underMaintenance).setPositiveButton(android.R.string.yes, new DialogButtonListener(maintenanceListener, 4))
                            .show();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        findViewById(R.id.img_menu).setVisibility(View.GONE);
        // Fresh start: a fragment already tagged "4kFragment" is reused when found, else a new
        // HomeFragment is added. Unlike addFragment, this adds it without hiding, so it is visible
        // at once and becomes currentFragment.
        if (savedState == null) {
            findViewById(R.id.img_menu).setVisibility(View.GONE);
            if (homeFragment == null) {
                try {
                    findViewById(R.id.img_menu).setVisibility(View.GONE);
                    Fragment fragmentOne = fragmentManager.findFragmentByTag("4kFragment");
                    if (fragmentOne != null && (fragmentOne instanceof HomeFragment)) {
                        homeFragment = (HomeFragment) fragmentOne;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                if (homeFragment == null) {
                    findViewById(R.id.img_menu).setVisibility(View.GONE);
                    homeFragment = new HomeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("wallpaperType", WallpaperType.HOME);
                    homeFragment.setArguments(bundle);
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.add(R.id.frame_layout, homeFragment, "4kFragment");
                    /* addToBackStack(null), inlined; kept out of the build, so Back from home leaves
                       instead of popping the first fragment into an empty frame.
                    // add the transaction to the back stack without a name
                    if (!ft.h) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    ft.g = true;
                    ft.i = null;
                    */
                    ft.commit();
                    currentFragment = homeFragment;
                    setTitleText(getString(R.string.home), " ", false);

                }
            }

        } else if (savedState != null) {
            // Restore path: only fragments the FragmentManager brought back are matched, and a
            // restored fragment left hidden fills its field without changing the current tab.
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null) {
                for (int i = 0; i < fragments.size(); i++) {
                    // Restored fragments are matched back to their fields by type and
                    // wallpaperType. The restored fragment that is not hidden becomes current
                    // and sets currentTab.
                    if (fragments.get(i) instanceof CommonHomeFragment && ((CommonHomeFragment) fragments.get(i)).wallpaperType == WallpaperType.LIVE) {
                        liveFragment = (CommonHomeFragment) fragments.get(i);
                        if (!liveFragment.isHidden()) {
                            currentFragment = liveFragment;
                            currentTab = 2;
                            // Keeps the shared counter equal to the bottom item id, as switchTab
                            // does for every tab.
                            MyWallsApplication.counter = R.id.liveid;
                            findViewById(R.id.img_menu).setVisibility(View.VISIBLE);
                            showFilterPopup(liveFragment.filterCategory);
                            setTitleText(getString(R.string.live), " " + getString(R.string.wallpapers), false);
                        }
                    } else if (fragments.get(i) instanceof CommonHomeFragment && ((CommonHomeFragment) fragments.get(i)).wallpaperType == WallpaperType.FOURD) {
                        fourDFragment = (CommonHomeFragment) fragments.get(i);
                        if (!fourDFragment.isHidden()) {
                            currentTab = 1;
                            MyWallsApplication.counter = R.id.fourdid;
                            currentFragment = fourDFragment;
                            findViewById(R.id.img_menu).setVisibility(View.VISIBLE);
                            showFilterMenu(fourDFragment.filterCategory);
                            setTitleText(getString(R.string.three_D), " " + getString(R.string.parallax), false);
                        }
                    } else if (fragments.get(i) instanceof DoubleWallpaperFragment) {
                        findViewById(R.id.img_menu).setVisibility(View.GONE);
                        doubleWallpaperFragment = (DoubleWallpaperFragment) fragments.get(i);
                        if (!doubleWallpaperFragment.isHidden()) {
                            currentFragment = doubleWallpaperFragment;
                            currentTab = 3;
                            findViewById(R.id.img_menu).setVisibility(View.GONE);
                            setTitleText(getString(R.string.double_act), " " + getString(R.string.wallpapers), false);
                        }
                    } else if (fragments.get(i) instanceof CategoryListFragment) {
                        findViewById(R.id.img_menu).setVisibility(View.GONE);
                        categoryFragment = (CategoryListFragment) fragments.get(i);
                        if (!categoryFragment.isHidden()) {
                            currentFragment = categoryFragment;
                            currentTab = 4;
                            findViewById(R.id.img_menu).setVisibility(View.GONE);
                            setTitleText(getString(R.string.category), "", false);

                        }
                    } else if (fragments.get(i) instanceof HomeFragment) {
                        // A restored HomeFragment becomes current only when it is not hidden.
                        findViewById(R.id.img_menu).setVisibility(View.GONE);
                        homeFragment = (HomeFragment) fragments.get(i);
                        if (!homeFragment.isHidden()) {
                            currentFragment = homeFragment;
                            findViewById(R.id.img_menu).setVisibility(View.GONE);
                            currentTab = 0;
                            setTitleText(getString(R.string.home), " ", false);
                        }
                    }
                }


            }


        }

        try {

            // For each splash entry the source is img1 itself when it starts with "http", else a
            // fixed base path plus img1, and the target is the splash directory plus img1. The
            // first entry whose file is missing is downloaded and the loop stops, so one call
            // fetches at most one image: with a.jpg present and b.jpg missing only b.jpg starts.
            List<Wallpaper> splashes = MultiTargetListener.getInstance(this).loadCachedUser().getSplash();
            if (splashes != null) {
                for (int i = 0; i < splashes.size(); i++) {
                    Wallpaper splash = splashes.get(i);
                    AppUtils.getBaseUrl();
                    final String srcUrl = "https://wallpapers.example/app/splash/" + splash.getImg1();
                    String url;
                    if (splash.getImg1().startsWith("http"))
                        url = splash.getImg1();
                    else url = srcUrl;
                    final String dstPath = AppUtils.getSplashDir() + "/" + splash.getImg1();
                    File f = new File(dstPath);
                    if (!f.exists()) {
                        downloadSplashImage(dstPath, url);
                        break;
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ServiceHelper.getInstance().getChannel(3).unregister(this);
        ServiceHelper.getInstance().getChannel(4).unregister(this);

        // Clears the flag onCreate set and asks the application to release its resources.
        MyWallsApplication.initialized = false;
        MyWallsApplication.instance.release();
        MyWallsApplication application = MyWallsApplication.instance;
        NetworkMonitor monitor = application.networkMonitor;
        // The network callback is unregistered through the monitor's own context before that
        // context is dropped; the application field is then cleared so onCreate builds a new
        // monitor.
        if (monitor != null) {
            if (monitor.callback != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) ((Context) monitor.context)
                        .getSystemService("connectivity");
                if (connectivityManager != null) {
                    connectivityManager.unregisterNetworkCallback((NetworkCallback) monitor.callback);
                }
            }
            monitor.context = null;
        }
        application.networkMonitor = null;

        // Each tab fragment is removed in its own transaction; all share one try, so an exception
        // in any removal skips the ones after it.
        try {
            if (fourDFragment != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(fourDFragment);
                ft.commit();
            }
            if (liveFragment != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(liveFragment);
                ft.commit();
            }
            if (homeFragment != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(homeFragment);
                ft.commit();
            }
            if (categoryFragment != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(categoryFragment);
                ft.commit();
            }
            if (doubleWallpaperFragment != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(doubleWallpaperFragment);
                ft.commit();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        homeFragment = null;

        liveFragment = null;

        fourDFragment = null;

        categoryFragment = null;

        doubleWallpaperFragment = null;

        currentFragment = null;

        fragmentManager = null;

        savedState = null;

        selectionListener = null;

        mBottomNavigationView = null;

        navigationView = null;

        drawerLayout = null;

        drawerToggle = null;

        preferences = null;

        currentTab = 0;

        selectorDialog = null;

        // Released before the field is cleared, so any queued splash download is stopped with the
        // activity.
        if (downloadManager != null) {
            downloadManager.release();
        }
        downloadManager = null;

        updateLink = null;
    }


    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntentExtras(intent);
    }


    /**
     * Precedence is setting, then post, then category; each handled extra is removed from both the
     * given intent and getIntent so the same request does not open again.
     */
    public final void handleIntentExtras(Intent intent) {
        if (intent != null) {
            try {
                if (intent.getBooleanExtra("setting", false)) {
                    Intent Intent = new Intent(this, SettingsActivity.class);
                    HomeActivity.safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this, Intent);
                    intent.removeExtra("setting");
                    getIntent().removeExtra("setting");
                } else {
                    final Wallpaper wallpaper = (Wallpaper) intent.getSerializableExtra("post");
                    final Category category = (Category) intent.getSerializableExtra("category");
                    if (wallpaper != null) {
                        Intent intent2;
                        // A wallpaper with movements opens the parallax viewer, one with a video
                        // path the live viewer, and any other wallpaper the pager viewer with a
                        // one-item list at position 0.
                        final boolean hasMovements = !TextUtils.isEmpty(wallpaper.getMovementsString());
                        if (hasMovements) {
                            intent2 = new Intent(this, ParallaxActivity.class);
                        } else {
                            final boolean hasVideo = !TextUtils.isEmpty(wallpaper.getVideoPath());
                            if (hasVideo) {
                                intent2 = new Intent(this, LiveWallActivity.class);
                            } else {
                                intent2 = new Intent(this, WallpaperViewpagerActivity.class);
                                intent2.putExtra("position", 0);
                                final ArrayList list = new ArrayList();
                                list.add(wallpaper);
                                intent2.putExtra("list", list);
                            }
                        }
                        intent2.putExtra("post", wallpaper);
                        HomeActivity.safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this, intent2);
                        intent.removeExtra("post");
                        getIntent().removeExtra("post");
                    } else if (category != null) {
                        final Intent intent3 = new Intent(this, StaticImageListActivity.class);
                        intent3.putExtra("category", category);
                        HomeActivity.safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this, intent3);
                        intent.removeExtra("category");
                        getIntent().removeExtra("category");
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Builds the same two-item popup as showFilterMenu; the live tab uses this one, the 4D tab the
     * other.
     */
    public final void showFilterPopup(int filter) {
        int backgroundColor = 0, textColor = 0;
        if (preferences.getThemeMode() == 0) {
            backgroundColor = ContextCompat.getColor(this, R.color.white);
            textColor = ContextCompat.getColor(this, R.color.colorAccent);
        } else if (preferences.getThemeMode() == 1) {
            backgroundColor = ContextCompat.getColor(this, R.color.main_text_color);
            textColor = ContextCompat.getColor(this, R.color.yellow);
        }
        PowerMenu.Builder builder = new PowerMenu.Builder(this);
        builder.addItem(new PowerMenuItem(getString(R.string.Random), filter == 0));
        builder.addItem(new PowerMenuItem(getString(R.string.New_Added), filter == 1));
        builder.setAnimation(MenuAnimation.SHOWUP_TOP_LEFT);
        builder.setMenuRadius(10f);
        builder.setMenuShadow(8.0F);
        builder.setTextColor(ContextCompat.getColor(this, R.color.main_text_color));
        builder.setTextGravity(3);
        builder.setMenuColor(backgroundColor);
        builder.setSelectedTextColor(-1);
        builder.setSelectedMenuColor(textColor);
        builder.setOnMenuItemClickListener(this.selectionListener);
        selectorDialog = builder.build();
        selectorDialog.setSelectedPosition(filter);
    }

    /**
     * The dialog cannot be cancelled; an optional update adds a Later button, while a forced one
     * leaves Update as the only way out.
     */
    public final void showUpdateDialog(boolean updateIsRequired) {
        try {
            // A failure reading the cached link leaves the previous updateLink in place and the
            // dialog still shows.
            updateLink = MultiTargetListener.getInstance(getApplicationContext())
                    .loadCachedUser().getExtra().getUpdate_redirect_link();
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        builder.setCancelable(false);
        String s;
        if (!updateIsRequired) {
            s = getString(R.string.new_update) + getString(R.string.app_name) + getString(R.string.available);
        } else {
            s = getString(R.string.new_update) + getString(R.string.app_name) + getString(R.string.available_on_store);

        }

        builder.setMessage(s)
                .setTitle(getResources().getString(R.string.update_available))
                .setPositiveButton(getString(R.string.update), new RateAppDialogListener(this, updateIsRequired));
        if (!updateIsRequired) {
            builder.setNegativeButton(getString(R.string.later), new DialogDismissListener(4));
        }

        builder.show();
    }


    @Override
    public final void onBackPressed() {
        // Back first closes an open start drawer; on the home tab it leaves the activity; on any
        // other tab it selects the home item. Example: on the live tab, Back returns to home and a
        // second Back leaves.
        final View navigationBar = this.drawerLayout.isDrawerOpen(GravityCompat.START) ? findViewById(R.id.nav_view) : null;
        if (navigationBar != null) {
            this.drawerLayout.closeDrawers();
        } else if (currentTab == 0) {
            super.onBackPressed();
        } else {
            mBottomNavigationView.setSelectedItemId(R.id.homesid);
        }
    }

    @Override
    public final void closeDrawer(MenuItem item) {
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawers();
    }

    @Override
    public final int handleMessage(int messageCode, Object messageObj) {
        // Codes 3 and 8 post HomeStartupTask kinds 0 and 1 to the UI thread, since runOnUiThread
        // lets messages arrive from any thread; code 5 is accepted with no action. All three
        // return 2, any other code returns 3.
        int result = 2;
        switch (messageCode) {
            case 3:
                runOnUiThread(new HomeStartupTask(this, 0));
                break;
            case 5:
                break;
            case 8:
                runOnUiThread(new HomeStartupTask(this, 1));
                break;
            default:
                result = 3;
                break;
        }
        return result;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1005 is the request code requestNotificationPermission uses. An empty or null result
        // array logs nothing.
        if (requestCode == 1005) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AppUtils.logEvent("Permission", "Notification", "Granted");

            } else if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                AppUtils.logEvent("Permission", "Notification", "Denied");
                // After a denial, the rationale alert shows when the platform says to explain;
                // otherwise the settings alert shows only when the app settings flag asks for it.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.POST_NOTIFICATIONS")) {
                    AppUtils.showAlert(this, "Permission required",
                            "Allow",
                            getResources().getString(R.string.allow_per_guide_notification),
                            new HomeConfirmCallback(this, 2));

                } else {
                    try {
                        if (MyWallsApplication.instance.getAppSettings().is_notication_ask_disable()) {

                            AppUtils.showAlert(this, "Permission Disabled",
                                    "Go to settings",
                                    getResources().getString(R.string.allow_per_guide_notification1),
                                    new HomeCallback(this));
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }


    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start; the request itself happens only on API 33 and up while the
        // permission is still not granted.
        requestNotificationPermission();
    }

    public final void postDelayedAction(int i) {
        // The 100 ms delay lets the caller finish before the tab changes; selectMenuItem checks
        // for null because onDestroy clears the bar.
        new Handler().postDelayed(() -> selectMenuItem(i), 100L);
    }

    /**
     * Opens a bottom tab from elsewhere (home rows, banners, drawer), 100 ms later.
     */
    public final void scheduleTabSwitch(int itemId) {
        postDelayedAction(itemId);
    }

    /**
     * Selects the bottom item, which runs the tab switch through the navigation listener.
     */
    public final void selectMenuItem(int itemId) {
        if (mBottomNavigationView != null) {
            mBottomNavigationView.setSelectedItemId(itemId);
        }
    }

    public final void setTitleText(String title, String subtitle, boolean showBack) {
        setHeader(title, subtitle, showBack);
    }

    public final void showProgress(String message) {
        showProgressDialog(message);
    }

    /**
     * The bottom-tab switch (HomeConfirmCallback kind 0): the tab's fragment is created and added
     * on first use, then shown while the current one is hidden. Title, filter button, currentTab
     * and MyWallsApplication.counter follow, as the restore path in checkRemoteConfig reads them.
     */
    public final boolean switchTab(int itemId) {
        // fragmentManager is null after onDestroy, so a late call or one made while finishing
        // changes nothing and reports false.
        if (fragmentManager == null || isFinishing()) {
            return false;
        }
        Fragment next;
        View menuButton = findViewById(R.id.img_menu);
        // Example: the first live selection creates the live fragment, adds it hidden under
        // "liveFragment", sets currentTab to 2, hides the current fragment, shows live, then
        // builds its filter popup.
        if (itemId == R.id.fourdid) {
            if (fourDFragment == null) {
                fourDFragment = newTypeFragment(WallpaperType.FOURD);
                addFragment(this, fourDFragment, "fourDFragment");
            }
            next = fourDFragment;
            currentTab = 1;
            menuButton.setVisibility(View.VISIBLE);
            setTitleText(getString(R.string.three_D), " " + getString(R.string.parallax), false);
        } else if (itemId == R.id.liveid) {
            if (liveFragment == null) {
                liveFragment = newTypeFragment(WallpaperType.LIVE);
                addFragment(this, liveFragment, "liveFragment");
            }
            next = liveFragment;
            currentTab = 2;
            menuButton.setVisibility(View.VISIBLE);
            setTitleText(getString(R.string.live), " " + getString(R.string.wallpapers), false);
        } else if (itemId == R.id.fourk_id) {
            if (doubleWallpaperFragment == null) {
                doubleWallpaperFragment = new DoubleWallpaperFragment();
                addFragment(this, doubleWallpaperFragment, "doubleFragment");
            }
            next = doubleWallpaperFragment;
            currentTab = 3;
            menuButton.setVisibility(View.GONE);
            setTitleText(getString(R.string.double_act), " " + getString(R.string.wallpapers), false);
        } else if (itemId == R.id.categoryid) {
            if (categoryFragment == null) {
                categoryFragment = new CategoryListFragment();
                addFragment(this, categoryFragment, "categoryFragment");
            }
            next = categoryFragment;
            currentTab = 4;
            menuButton.setVisibility(View.GONE);
            setTitleText(getString(R.string.category), "", false);
        } else {
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("wallpaperType", WallpaperType.HOME);
                homeFragment.setArguments(bundle);
                addFragment(this, homeFragment, "4kFragment");
            }
            next = homeFragment;
            currentTab = 0;
            menuButton.setVisibility(View.GONE);
            setTitleText(getString(R.string.home), " ", false);
        }
        MyWallsApplication.counter = itemId;
        // With no current fragment the new one is passed twice, which only makes it visible;
        // reselecting the current tab skips the transaction.
        if (currentFragment == null) {
            switchFragment(this, next, next);
        } else if (currentFragment != next) {
            switchFragment(this, currentFragment, next);
        }
        currentFragment = next;
        // The new fragment's onCreate reads its filter; the popup is built with it afterwards.
        fragmentManager.executePendingTransactions();
        // Only the 4D and live tabs have a filter popup, each built from its own fragment's
        // filterCategory.
        if (currentTab == 1) {
            showFilterMenu(fourDFragment.filterCategory);
        } else if (currentTab == 2) {
            showFilterPopup(liveFragment.filterCategory);
        }
        return true;
    }

    /**
     * The argument key "wallpaperType" is the same one the home fragment gets in switchTab and
     * checkRemoteConfig.
     */
    private CommonHomeFragment newTypeFragment(WallpaperType type) {
        CommonHomeFragment fragment = new CommonHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("wallpaperType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void requestNotificationPermission() {
        if (this.isFinishing())
            return;
        // POST_NOTIFICATIONS is a runtime permission from API 33 on, so older versions are not
        // asked.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS")
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{"android.permission.POST_NOTIFICATIONS"},
                        1005
                );
            }
        }
    }


    /**
     * The manager is made on the first call and kept for later ones; onDestroy releases it.
     */
    public final void downloadSplashImage(final String dstPath, final String url) {
        if (downloadManager == null)
            downloadManager = new ThinDownloadManager(1);
        // Default retry policy, high priority and SplashImageListener as the status listener for
        // the single request.
        DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy();
        final Uri downloadUri = Uri.parse(url);
        final Uri destinationUri = Uri.parse(dstPath);
        final DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                .setDestinationURI(destinationUri)
                .setPriority(DownloadRequest.Priority.HIGH)
                .setRetryPolicy(defaultRetryPolicy)
                .setDownloadContext("Download1")
                .setStatusListener(new SplashImageListener());
        // The request is added only when query(0) returns 64; otherwise this call builds the
        // request and drops it.
        if (downloadManager.query(0) == 64) {
            downloadManager.add(downloadRequest);
        }

    }

    /**
     * Every activity start in this class goes through here: it logs a fixed line through Logger,
     * then starts the activity unless the intent is null.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");

        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }


}
