/*
 * Shows live wallpapers in a paged grid, seeded either from a list passed in the intent or from
 * the first server page. Both paths reach onSuccess, which stops the refresh spinner and posts the
 * response in a DispatchTask on the UI thread; errors post a ChargingWallpaperLoadTask instead.
 * The static populateWallpapers step inserts native-ad placeholders, appends a "-99" load-more
 * entry and either builds the grid or notifies the adapter of new rows. fetchWallpapers and
 * requestPage drive paging through ApiRequests, sending page, limit and the ids already shown.
 */
package hd.wallpaper.live.parallax.Activity;

import app.home.WallpaperGridAdapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.adapter.ResponseCallback;


import app.task.DispatchTask;

import hd.wallpaper.live.parallax.APIs.ApiRequests;
import hd.wallpaper.live.parallax.Model.IModel;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.Model.WallpaperInfoModel;
import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;

import java.util.ArrayList;
import java.util.List;

import prefs.AppPreferences;

import app.listeners2.ChargingWallpaperLoadTask;
import app.listeners2.ChargingWallpaperRefreshListener;
import app.listeners2.ChargingWallpaperScrollListener;
import app.listeners2.ChargingWallpaperSpanSizeLookup;
import app.listeners2.ThemedActivity;

import app.ui.util.AppUtils;
import app.ui.util.ItemSpacingDecoration;
import app.ui.util.WallpaperSettings;
import app.ui.util.WallpaperType;

public class ChargingWallpaperListActivity extends ThemedActivity implements ResponseCallback {

    /**
     * Raw list of Wallpaper objects handed to the adapter; ad placeholders and the load-more entry
     * are inserted straight into it.
     */
    public List wallpapers;
    public WallpaperGridAdapter adapter;
    public RecyclerView recyclerView;
    public String screenTitle;
    public SwipeRefreshLayout swipeRefreshLayout;
    public boolean isLoading = false;
    public GridLayoutManager gridLayoutManager;
    public AppPreferences preferences;
    public int paginationLimit;

    /**
     * Paging bookkeeping: nativeAdCount counts ad placeholders inserted so far, listScanIndex is
     * where the next ad scan resumes, lastItemCount is the row count before the load-more entry
     * and so the start of the next inserted range, and extraItemCount is the length given for that
     * range.
     */
    public int nativeAdCount = 0;
    public int listScanIndex = 0;
    public boolean showLoadMore = true;
    public boolean showingEmpty = false;
    public boolean firstLoad = true;
    public boolean adLoaded, showNativeAds;
    public int page = 1;
    public boolean firstLoadDone;
    public int lastItemCount = 0;
    public int extraItemCount;
    public final ChargingWallpaperScrollListener scrollListener = new ChargingWallpaperScrollListener(this);
    /**
     * Comma-separated quoted ids already on screen, sent with each request; emptied on refresh and
     * when no list was passed in.
     */
    public String availableIds = "";

    public boolean refreshRequested = false;

    /**
     * Clears the loading flag and spinner, then for a non-empty list shows the banner ad once,
     * adds ad placeholders and the load-more entry and updates the grid; an empty or null list
     * shows the no-data message.
     */
    public static void populateWallpapers(ChargingWallpaperListActivity activity) {
        activity.isLoading = false;
        if (activity.swipeRefreshLayout != null) {
            activity.swipeRefreshLayout.setRefreshing(false);
        }
        if (activity.wallpapers != null && activity.wallpapers.size() > 0) {
            // From now on a fetch is a refresh, which starts again from page 1.
            activity.firstLoadDone = true;
            if (!activity.adLoaded) {
                activity.adLoaded = true;
                activity.showBannerAd((FrameLayout) activity.findViewById(R.id.AdContainer1));
            }
            if (activity.showNativeAds) {
                try {
                    int _listIndex = activity.listScanIndex;
                    if (activity.wallpapers != null && activity.wallpapers.size() != 0) {

                        // Insert a native ad placeholder after every 12 wallpapers
                        while (_listIndex < activity.wallpapers.size()) {

                            // Trace: with 30 wallpapers and both counters at 0, placeholders go in
                            // at index 12 and at 24 + 1 = 25, the list grows to 32, the loop stops
                            // when _listIndex reaches 32 and listScanIndex becomes 32. The loop
                            // reads size on every pass, so rows added during the scan are scanned
                            // too.
                            if (_listIndex != 0 && _listIndex % 12 == 0) {
                                Wallpaper _wallpaper = new Wallpaper();
                                _wallpaper.setNativeAd(true);
                                activity.wallpapers.add(_listIndex + activity.nativeAdCount, _wallpaper);
                                activity.extraItemCount++;
                                activity.nativeAdCount++;
                            }

                            _listIndex++;

                        }

                        activity.listScanIndex = _listIndex;

                    }
                } catch (Exception _exc) {
                    _exc.printStackTrace();
                }
            }

            // removeLoadMorePlaceholder looks for this "-99" entry at the end of the list; none is
            // added once showEmptyState has cleared showLoadMore.
            if (activity.showLoadMore) {
                Wallpaper wallpaper = new Wallpaper();
                wallpaper.setImgId("-99");
                activity.wallpapers.add(wallpaper);
                activity.extraItemCount++;
            }
            activity.findViewById(R.id.list).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.rl_no_content).setVisibility(View.GONE);
            if (activity.adapter == null) {
                // The first non-empty result builds the adapter in mode 4 and wires up the grid;
                // GIF support from loadExtra sets gifEnabled, otherwise useSimpleMode, and a
                // failing lookup leaves both at the adapter's defaults.
                activity.adapter = new WallpaperGridAdapter(activity, activity.wallpapers, 4);
                try {
                    if (MyWallsApplication.loadExtra().isGifEnable()) {
                        activity.adapter.gifEnabled = true;
                    } else {
                        activity.adapter.useSimpleMode = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Counts rows before the load-more entry, so the next page is announced from this
                // position; 25 rows plus the entry give 25.
                activity.lastItemCount = activity.wallpapers.size() - (activity.showLoadMore ? 1 : 0);
                // The span count comes from WallpaperSettings.retryCount, and
                // ChargingWallpaperSpanSizeLookup decides how many spans each row takes.
                activity.gridLayoutManager = new GridLayoutManager(activity, WallpaperSettings.retryCount);
                activity.gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                if (activity.gridLayoutManager != null) {
                    activity.gridLayoutManager.setSpanSizeLookup(new ChargingWallpaperSpanSizeLookup(activity));
                }
                activity.recyclerView.setLayoutManager(activity.gridLayoutManager);
                int spacing = (int) activity.getResources().getDimension(R.dimen.content_padding_recycle);
                activity.recyclerView.addItemDecoration(new ItemSpacingDecoration(spacing));
                activity.recyclerView.addOnScrollListener(activity.scrollListener);
                activity.recyclerView.setAdapter(activity.adapter);
                activity.refreshRequested = false;
            } else {
                // Page 1 is a first fill or refresh, so the whole grid is redrawn; later pages
                // announce only extraItemCount rows starting at lastItemCount.
                if (activity.page == 1) {
                    activity.adapter.notifyDataSetChanged();
                } else {
                    activity.adapter.notifyItemRangeInserted(activity.lastItemCount, activity.extraItemCount);
                }
                activity.lastItemCount = activity.wallpapers.size() - (activity.showLoadMore ? 1 : 0);
                activity.refreshRequested = false;
            }

        } else {
            activity.showEmptyState(activity.getString(R.string.no_data));
        }
    }

    /**
     * Drops the final entry only when the checked item carries the "-99" load-more id, and keeps
     * extraItemCount and the adapter in step.
     */
    public static void removeLoadMorePlaceholder(ChargingWallpaperListActivity activity) {
        if (activity.wallpapers != null && activity.wallpapers.size() > 0) {
            if (!TextUtils.isEmpty(((Wallpaper) activity.wallpapers.get(activity.wallpapers.size() - 1)).getImgId()) &&
                    ((Wallpaper) activity.wallpapers.get(activity.wallpapers.size() - 1)).getImgId().equalsIgnoreCase("-99")) {
                activity.wallpapers.remove(activity.wallpapers.size() - 1);
                activity.extraItemCount--;
                // After the removal, size equals the removed entry's old index: a 25-entry list
                // with the marker at index 24 shrinks to 24, and position 24 is reported removed.
                if (activity.adapter != null)
                    activity.adapter.notifyItemRemoved(activity.wallpapers.size());
            }
        }
    }

    /**
     * Delegates to removeLoadMorePlaceholder with no extra work.
     */
    public static void finishLoading(ChargingWallpaperListActivity activity) {
        removeLoadMorePlaceholder(activity);
    }

    /**
     * Delegates to populateWallpapers with no extra work.
     */
    public static void showWallpapers(ChargingWallpaperListActivity activity) {
        populateWallpapers(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        setContentView(R.layout.activity_charging_wallpaper_list);

        wallpapers = new ArrayList();
        recyclerView = (RecyclerView) findViewById(R.id.list);

        preferences = AppPreferences.getInstance(this);

        paginationLimit = MyWallsApplication.loadExtra().getPagination_limit();

        if (getIntent() != null) {
            screenTitle = getIntent().getStringExtra("title");
            // A missing "list" extra makes this null, and the else branch below then replaces it
            // with a new list.
            wallpapers = (List) getIntent().getSerializableExtra("list");
            StringBuffer _strBuf = new StringBuffer();
            if (wallpapers != null) {
                // Collects the ids of real wallpapers, skipping ad placeholders and the "-99"
                // entry, each in single quotes and followed by a comma; ids 7 and 9 give
                // "'7','9',", and the trailing comma is then cut to leave "'7','9'".
                for (int i = 0; i < wallpapers.size(); i++) {
                    if (!((Wallpaper) wallpapers.get(i)).isNativeAd()
                            && !((Wallpaper) wallpapers.get(i)).getImgId().equalsIgnoreCase("-99")) {
                        _strBuf.append(
                                "'" + ((Wallpaper) wallpapers.get(i)).getImgId() + "'");
                        _strBuf.append(",");
                    }
                }
            }
            availableIds = _strBuf.toString();
            if (!TextUtils.isEmpty(availableIds)) {
                availableIds =
                        _strBuf.replace(_strBuf.lastIndexOf(","), _strBuf.length(), "").toString();
            }
            showNativeAds = true;

            // A list handed over in the intent goes through onSuccess like a server reply, so it
            // takes the same display path. Otherwise the first page is requested.
            if (wallpapers != null && wallpapers.size() > 0) {

                WallpaperInfoModel model = new WallpaperInfoModel();
                model.setStatus(true);
                model.setAvailableIds(availableIds);
                model.setData(wallpapers);
                // isLoading is raised before the list is handed to onSuccess, as for a load in
                // progress.
                isLoading = true;
                onSuccess(model);

            } else {
                availableIds = "";
                // Without a passed list the fetched pages fill a new one.
                wallpapers = new ArrayList();
                fetchWallpapers();
            }

            // The header is set only when an intent is present.
            setHeader(screenTitle, "", true);
        }

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        if (swipeRefreshLayout != null) {
            // Pull-to-refresh is handled by ChargingWallpaperRefreshListener.
            swipeRefreshLayout.setOnRefreshListener(new ChargingWallpaperRefreshListener(this));
        }
    }

    /**
     * Releases the adapter, empties and drops the shared list, nulls the views and preferences and
     * resets adLoaded to false.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adapter != null) {
            adapter.release();
            adapter = null;
        }

        if (wallpapers != null) {
            wallpapers.clear();
            wallpapers = null;
        }

        recyclerView = null;
        gridLayoutManager = null;
        swipeRefreshLayout = null;
        preferences = null;
        availableIds = null;
        adLoaded = false;
    }

    /**
     * Skipped while finishing; otherwise stops the refresh spinner and posts the response to the
     * UI thread in a DispatchTask with mode 18.
     */
    @Override
    public void onSuccess(IModel response) {
        if (!isFinishing()) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            runOnUiThread(new DispatchTask(this, false, response, 18));
        }
    }

    /**
     * Unless finishing, posts a ChargingWallpaperLoadTask with mode 1 to the UI thread.
     */
    @Override
    public void onError(String error) {
        if (!isFinishing()) {
            runOnUiThread(new ChargingWallpaperLoadTask(this, 1));
        }

    }

    /**
     * When firstLoadDone is set, page, ids, flags and the ad and item counters return to their
     * starting values before the request. Without a network connection the empty state shows the
     * no-network message and no request is sent.
     */
    public void fetchWallpapers() {
        if (firstLoadDone) {
            availableIds = "";
            page = 1;
            refreshRequested = true;
            showingEmpty = false;
            showLoadMore = true;
            firstLoadDone = false;
            lastItemCount = 0;
            listScanIndex = 0;
            nativeAdCount = 0;
        }
        refreshRequested = true;
        if (preferences == null) {
            preferences = AppPreferences.getInstance(ChargingWallpaperListActivity.this);
        }
        if (AppUtils.isNetworkAvailable(ChargingWallpaperListActivity.this)) {
            requestPage();
        } else {
            showEmptyState(getResources().getString(R.string.error_msg_no_network));
        }
    }

    /**
     * The progress view appears only for the first request this activity makes, and only if that
     * request is for page 1; page and paginationLimit are sent as strings.
     */
    public void requestPage() {
        if (firstLoad) {
            firstLoad = false;
            if (page == 1) {
                findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
            }
        }
        refreshRequested = true;
        showNativeAds = true;
        ApiRequests.fetchWallpaperList(
                WallpaperType.LIVE, "" + page, "" + paginationLimit, availableIds, 2,
                ChargingWallpaperListActivity.this);
    }

    /**
     * Swaps the grid for the no-content message and clears showLoadMore, so a later
     * populateWallpapers adds no load-more entry.
     */
    public void showEmptyState(String msg) {
        findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
        findViewById(R.id.list).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txt_no)).setText(msg);
        showingEmpty = true;
        showLoadMore = false;
    }


}
