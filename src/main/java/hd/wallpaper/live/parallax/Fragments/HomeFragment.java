/*
 * Builds the home screen as a vertical RecyclerView whose rows come from one paged network
 * request. loadPage enqueues a HomeWallpaperRequest with the current page, the page limit and the
 * ids from the last response, and its listeners call back into onSuccess or onError. onSuccess
 * rebuilds homeItems from the response's sections, turning each section into one HomeModelClass
 * row picked by the type of its first element, and hands them to a new HomeAdapter. onCreate sets
 * pageLimit before onViewCreated starts the first load, and onDestroy releases state and
 * unregisters the message listener.
 */
package hd.wallpaper.live.parallax.Fragments;

import app.home.HomeAdapter;

import events.MessageListener;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hd.wallpaper.live.parallax.APIs.HomeWallpaperErrorListener;
import hd.wallpaper.live.parallax.APIs.HomeWallpaperListener;
import hd.wallpaper.live.parallax.APIs.HomeWallpaperRequest;
import hd.wallpaper.live.parallax.Model.Banner;
import hd.wallpaper.live.parallax.Model.Category;
import hd.wallpaper.live.parallax.Model.HomeModelClass;
import hd.wallpaper.live.parallax.Model.IModel;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.Model.wallinfomodel;
import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.listeners.HomeFragmentTask;

import app.ads.adapter.ResponseCallback;
import app.ads.adapter.TaggedHolder;

import premium.PremiumUtils;

import service.ServiceHelper;

import prefs.AppPreferences;

import storage.HistoryStore;

import app.ui.util.AppUtils;

public class HomeFragment extends BaseFragment implements ResponseCallback, MessageListener {
    public RecyclerView recyclerView;
    /**
     * When set, the next loadPage starts over from page 1 and sends no ids.
     */
    public boolean reload;
    public HomeAdapter adapter;
    public int pageLimit;
    /**
     * Ids from the last successful response, sent with the next request.
     */
    public String availableIds = "";
    public ArrayList loadedItems = new ArrayList<>();
    public ArrayList featuredItems = new ArrayList<>();
    /**
     * Only the first network load can show the progress bar, and only when it is for page 1.
     */
    public boolean firstLoad = true;
    public View rootView;
    public int currentPage = 1;
    /**
     * onViewCreated and onSuccess both put a kind 2 header row with position "-99" at index 0 of
     * this list.
     */
    public ArrayList<HomeModelClass> homeItems = new ArrayList<>();
    public ProgressBar progressBar;
    public AppPreferences prefsManager;
    public HistoryStore recentStore;

    public HomeFragment() {
    }

    @Override
    public final void loadContent() {
        // Runs HomeFragmentTask with code 1 on this thread's looper 2000 ms later.
        new Handler().postDelayed(new HomeFragmentTask(this, 1), 2000);
    }

    @Override
    public final void onError(String str) {
        // runOnUiThread moves the task to the UI thread; with no attached activity the error is
        // dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new HomeFragmentTask(this, 2));
        }
    }

    @Override
    public final int handleMessage(int i, Object obj) {
        // Only message 13 is acted on and others return 3, while 13 returns 2 whether or not the
        // task could be posted.
        if (i != 13) {
            return 3;
        }
        if (getActivity() == null) {
            return 2;
        }
        getActivity().runOnUiThread(new HomeFragmentTask(this, 0));
        return 2;
    }

    public final void loadPage() {
        // A pending reload resets paging before the request is built, so the server gets page "1"
        // and an empty id list.
        if (reload) {
            availableIds = "";
            currentPage = 1;
            reload = false;
        }
        // Created lazily because onSuccess writes through it, and onDestroy sets it back to null.
        if (prefsManager == null) {
            prefsManager = AppPreferences.getInstance(getActivity().getApplicationContext());
        }
        if (AppUtils.isNetworkAvailable(getActivity())) {
            if (firstLoad) {
                firstLoad = false;
                if (currentPage == 1) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
            AppPreferences requestPrefs = AppPreferences.getInstance(MyWallsApplication.appContext);
            // Page and limit go out as strings: page 1 with a limit of 20 sends "1" and "20".
            TaggedHolder.getInstance(MyWallsApplication.appContext).enqueue(new HomeWallpaperRequest(new HomeWallpaperListener(requestPrefs, this), new HomeWallpaperErrorListener(requestPrefs, this), "" + currentPage, "" + pageLimit, availableIds));
            return;
        }
        // Without a network no request is made, and the no-content panel shows the error text in
        // place of the list.
        onConnectionError(getActivity().getResources().getString(R.string.error_msg_no_network));
    }

    private void onConnectionError(String str) {
        // Does nothing once the view is gone, as after onDestroy.
        if (rootView != null) {

            ((TextView) rootView.findViewById(R.id.txt_no)).setText(str);
            rootView.findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.homelistrv).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onSuccess(IModel datamodel) {
        // rootView is null after onDestroy, so a late response is ignored.
        if (rootView == null) {
            return;
        }
        wallinfomodel wallinfoList = (wallinfomodel) datamodel;
        String postionlist = wallinfoList.getFilterSel();
        // Positions match sections by index, so with "4,7,2" and three sections the second section
        // read gets "7".
        String[] s = postionlist.split(",");
        progressBar.setVisibility(View.GONE);
        HashMap<String, List<Object>> listHashMap = wallinfoList.getListHashMap();
        // The list is rebuilt from scratch on every response, with the header row first.
        if (homeItems != null)
            homeItems.clear();
        homeItems.add(0, new HomeModelClass(2, "", null, "-99", true));
        // IS_RECENT is cleared here and set again only when a "recent" section turns up, so a flag
        // from an earlier response does not carry over.
        prefsManager.preferences.edit().putBoolean("IS_RECENT", false).commit();
        int i = 0;
        for (String key : listHashMap.keySet()) {
            List<Object> value = listHashMap.get(key);
            // value.get(0) decides the section kind; an empty section adds no row.
            if (value.isEmpty()) {
                // i still advances so later sections stay aligned with their comma fields.
                i++;
                continue;
            }
            if (value.get(0) instanceof Wallpaper) {
                // The double cast is needed because a List<Object> cannot be cast straight to
                // List<Wallpaper>.
                List<Wallpaper> objects = (List<Wallpaper>) (Object) value;
                ArrayList<Wallpaper> wallpaperArrayList = new ArrayList<>();
                for (Wallpaper modelWallpaper : objects) {
                    wallpaperArrayList.add(modelWallpaper);
                }
                // The last flag is false for a "Charging Animation" section when charging is
                // enabled in the extra config, and for any key containing "Live Wallpaper". Every
                // other wallpaper section gets true.
                if (!(MyWallsApplication.loadExtra().isChargingEnable() && key.equals("Charging Animation"))) {
                    if (key.contains("Live Wallpaper")) {
                        homeItems.add(new HomeModelClass(0, key, wallpaperArrayList, s[i], false));
                    } else {
                        homeItems.add(new HomeModelClass(0, key, wallpaperArrayList, s[i], true));
                    }
                } else
                    homeItems.add(new HomeModelClass(0, key, wallpaperArrayList, s[i], false));
            } else if (value.get(0) instanceof Banner) {
                List<Banner> bannerList = (List<Banner>) (Object) value;
                ArrayList<Banner> arrayList = new ArrayList<>();
                for (Banner discountPackage : bannerList)
                    arrayList.add(discountPackage);
                // The first banner's type, ignoring case, picks the row kind: banner_Ad gives 3,
                // native 8, local_ad 9, recent 6, and anything else 7 with the whole banner list
                // attached.
                if (arrayList.get(0).getType().equalsIgnoreCase("banner_Ad")) {
                    homeItems.add(new HomeModelClass(3, "", null, "-100", true));
                } else  if (arrayList.get(0).getType().equalsIgnoreCase("native")) {
                    homeItems.add(new HomeModelClass(8, "", null, "-100", true));
                } else if (arrayList.get(0).getType().equalsIgnoreCase("local_ad")) {
                    Context activity = getActivity();
                    // The package name of the app that has installed this app
                    String installer;
                    // Any failure while reading the installer leaves it null, which hides the
                    // local ad.
                    try {
                        installer = activity.getPackageManager().getInstallerPackageName(activity.getPackageName());
                    } catch (Throwable ex) {
                        installer = null;
                    }
                    // true if the app has been downloaded from Play Store
                    if (!TextUtils.isEmpty(installer) && installer.contains("com.android.vending")) {
                        AppPreferences appPrefs = MyWallsApplication.instance.prefs;
                        // With prefs null the ad row is added; otherwise it is added only when the
                        // user has neither a purchase nor premium.
                        if (appPrefs == null || !appPrefs.isPurchased() && !PremiumUtils.isUserPremium()) {
                            HomeModelClass homeModelClass = new HomeModelClass(9, key, null, s[i], false);
                            homeModelClass.setBanner_localAd(arrayList.get(0));
                            homeItems.add(homeModelClass);
                        }
                    }
                } else  if (arrayList.get(0).getType().equalsIgnoreCase("recent")) {
                    ArrayList wallpapers = recentStore.getHistory();
                    prefsManager.preferences.edit().putBoolean("IS_RECENT", true).commit();
                    // The stored position is the index the recent row would take, for example 3
                    // when three rows precede it. It is written even when the history is empty and
                    // no row is added.
                    prefsManager.preferences.edit().putInt("IS_RECENT_POSITION", homeItems.size()).commit();
                    prefsManager.preferences.edit().putString("IS_RECENT_NAME", key).commit();
                    if (wallpapers.size() > 0)
                       homeItems.add(new HomeModelClass(6, key, null, "-100", true));
                } else {
                    HomeModelClass modelClass = new HomeModelClass(7, key, null, s[i], false);
                    modelClass.setBannerList(arrayList);
                    homeItems.add(modelClass);
                }
            } else if (value.get(0) instanceof Category) {
                List<Category> categoryList = (List<Category>) (Object) value;
                ArrayList<Category> arrayList1 = new ArrayList<>();
                for (Category discountPackage : categoryList)
                    arrayList1.add(discountPackage);
                // Category rows get an empty position instead of a comma field.
                HomeModelClass homeModelClass = new HomeModelClass(5, key, null, "", true);
                homeModelClass.setCategoryList(arrayList1);
                homeItems.add(homeModelClass);
            }
            i++;
        }
        // A new adapter is built for every response instead of updating the old one.
        adapter = new HomeAdapter(homeItems, getActivity(), this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The cache holds as many views as there are rows, so off-screen rows keep their views
        // instead of being rebound.
        recyclerView.setItemViewCacheSize(homeItems.size());
        stopRefreshing();
        // Kept for the next loadPage request.
        availableIds = wallinfoList.getAvailableIds();
        rootView.findViewById(R.id.homelistrv).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.rl_no_content).setVisibility(View.GONE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Read once here, before onViewCreated triggers the first load.
        pageLimit = MyWallsApplication.loadExtra().getPagination_limit();
        // Registering for entry 7 lets handleMessage receive messages, and onDestroy unregisters
        // the same entry.
        ServiceHelper.getInstance().findOrCreateEntry(7).register(this);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (loadedItems != null) {
            loadedItems.clear();
            loadedItems = null;
        }
        if (featuredItems != null) {
            featuredItems.clear();
            featuredItems = null;
        }
        if (adapter != null) {
            adapter.release();
        }
        recyclerView = null;
        try {
            // The try keeps a failure here from skipping the unregister call below.
            homeItems.clear();
            homeItems = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressBar = null;
        prefsManager = null;
        availableIds = null;
        // With rootView null, later onSuccess and onConnectionError calls do nothing.
        rootView = null;
        adapter = null;
        reload = false;
        pageLimit = 0;
        firstLoad = false;
        currentPage = 0;
        swipeRefresh = null;
        ServiceHelper.getInstance().findOrCreateEntry(7).unregister(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Must exist before loadPage, because a "recent" section reads its history in onSuccess.
        recentStore = new HistoryStore(getContext());
        progressBar = view.findViewById(R.id.whorl2);
        homeItems.add(0, new HomeModelClass(2, "", null, "-99", true));
        recyclerView = view.findViewById(R.id.homelistrv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadPage();
    }
}
