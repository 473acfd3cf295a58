/*
 * Shows a paged grid of wallpapers of the type passed in the arguments, fetching each page through
 * ApiRequests.fetchWallpaperList with this fragment as the callback. onViewCreated calls
 * reloadWallpapers, which checks the network and calls requestPage. The reply arrives in onSuccess
 * or onError, which hand the work to the UI thread through DispatchTask or CommonHomeFragmentTask.
 * displayWallpapers then inserts native-ad placeholders and a trailing loading footer, and either
 * builds the grid adapter or notifies it of the new range. The paging counters are public fields
 * shared with those tasks and with the scroll and span-size helpers.
 */
package hd.wallpaper.live.parallax.Fragments;

import app.home.WallpaperGridAdapter;
import app.listeners.MultiTargetListener;
import app.ads.adapter.ResponseCallback;
import app.ui.listeners.CommonHomeFragmentTask;
import app.ui.listeners.CommonHomeScrollListener;
import app.ui.listeners.CommonHomeSpanSizeLookup;
import app.task.DispatchTask;
import app.ui.util.AppUtils;
import app.ui.util.ItemSpacingDecoration;
import app.ui.util.WallpaperSettings;
import app.ui.util.WallpaperType;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hd.wallpaper.live.parallax.APIs.ApiRequests;
import hd.wallpaper.live.parallax.Model.IModel;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import prefs.AppPreferences;

/**
 * This fragment manages the UI and logic for a paginated list of wallpapers
 * It extends BaseFragment and implements ResponseCallback
 *
 */
public class CommonHomeFragment extends BaseFragment implements ResponseCallback {

    public View           rootView;
    public RecyclerView   recyclerView;
    public GridLayoutManager gridLayoutManager;
    /**
     * Holds the real wallpapers plus two kinds of placeholder: entries flagged as native ads, and,
     * while hasMore is true, one footer at the end whose image id is "-99".
     */
    public ArrayList<Wallpaper> wallpapers = new ArrayList<>();
    public boolean        isRefreshing;
    public AppPreferences preferences;
    public WallpaperType  wallpaperType;
    public WallpaperGridAdapter       wallpaperAdapter;
    public boolean        isFirstLoad    = true;
    public String         queryParam     = "";
    /**
     * currentPage starts at 1. firstNewIndex is where the next page's items begin, and
     * addedItemCount is the length passed to notifyItemRangeInserted. nativeScanIndex is where the
     * ad scan resumes, and nativeAdCount is how many ads the list already holds.
     */
    public int            pageLimit, currentPage = 1, nativeAdCount, nativeScanIndex, firstNewIndex, addedItemCount;
    /**
     * hasMore decides whether displayWallpapers appends the footer, and showMessage turns it off.
     */
    public boolean        isRequesting, isEmptyState, hasMore = true, nativeAdsEnabled;
    public CommonHomeScrollListener scrollListener = new CommonHomeScrollListener(this);
    public int filterCategory = 0;


    /**
     * Removes the trailing loading item from the list, if present.
     */
    public static void removeLoadingFooter(CommonHomeFragment commonHomeFragment) {
        // Only a last item with image id "-99" is removed, so calling this without a footer
        // changes nothing. With 21 items the footer sits at index 20. After removal the size is
        // 20, which is exactly the index given to notifyItemRemoved.
        if (commonHomeFragment.wallpapers != null && (commonHomeFragment.wallpapers.size() > 0 &&
                !TextUtils.isEmpty(((Wallpaper) commonHomeFragment.wallpapers.get(commonHomeFragment.wallpapers.size() - 1)).getImgId()) &&
                ((Wallpaper) commonHomeFragment.wallpapers.get(commonHomeFragment.wallpapers.size() - 1)).getImgId().equalsIgnoreCase("-99"))) {
            commonHomeFragment.wallpapers.remove(commonHomeFragment.wallpapers.size() - 1);
            commonHomeFragment.addedItemCount--;
            if (commonHomeFragment.wallpaperAdapter != null)
                commonHomeFragment.wallpaperAdapter.notifyItemRemoved(commonHomeFragment.wallpapers.size());
        }
    }

    /** The name DispatchTask calls: takes the loading footer away before a page is added. */
    public static void finishLoading(CommonHomeFragment commonHomeFragment) {
        removeLoadingFooter(commonHomeFragment);
    }

    @Override
    public final void loadContent() {

        // Runs CommonHomeFragmentTask with code 1 after two seconds, on the looper of the thread
        // that calls this method.
        new Handler().postDelayed(new CommonHomeFragmentTask(this, 1), 2000);

    }


    // ResponseCallback interface implementation
    @Override
    public final void onSuccess(IModel iModel) {
        // Handle a successful API response
        if (getActivity() == null)
        {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }

        // Reached only with a live, non-finishing activity. DispatchTask with code 4 then applies
        // the model on the UI thread.
        stopRefreshing();
        getActivity().runOnUiThread(new DispatchTask(this, false, iModel, 4));
    }

    /**
     * Reloads the list of wallpapers.
     * This method is called on pull-to-refresh or to refetch the data from the scratch.
     **/
    public final void reloadWallpapers() {
        // A refresh first resets every paging field to the first page. A normal call keeps them
        // and fetches currentPage as it stands.
        if (isRefreshing) {
            queryParam = "";
            currentPage = 1;
            isRequesting = true;
            isEmptyState = false;
            hasMore = true;
            firstNewIndex = 0;
            nativeScanIndex = 0;
            nativeAdCount = 0;
            isRefreshing = false;
        }
        isRequesting = true;
        if (preferences == null) {
            preferences = AppPreferences.getInstance(this.getActivity().getApplicationContext());
        }

        // Without a network, the empty view shows the no-network message, which also sets hasMore
        // to false.
        if (AppUtils.isNetworkAvailable(this.getActivity())) {
            requestPage();
        } else {
            showMessage(this.getActivity().getResources().getString(R.string.error_msg_no_network));
        }
    }

    /**
     * Displays the fetched wallpapers in the RecyclerView.
     * It handles initializing or updating the adapter and the layout manager, as well as
     * adding any "extra" items to the list (e.g., native ads or loading view).
     */
    public final void displayWallpapers() {
        stopRefreshing();
        if (wallpapers != null && (wallpapers.size() > 0)) {
            if (nativeAdsEnabled)
                try {
                    if (wallpapers != null && wallpapers.size() != 0) {
                        // Scans only items not scanned before. It inserts a placeholder at every
                        // 12th scanned position, shifted by the ads already inserted. For a first
                        // page of 20 items, count reaches 12 at i 12 and an ad goes in at index 12
                        // plus 0, so the list grows to 21. Because the loop bound reads the live
                        // size, the scan ends with nativeScanIndex 21.
                        int count = nativeScanIndex;
                        for (int i = nativeScanIndex; i < wallpapers.size(); i++) {
                            if (count != 0)
                                if (count % 12 == 0) {
                                    try {
                                        Wallpaper tm = new Wallpaper();
                                        tm.setNativeAd(true);
                                        wallpapers.add(count + nativeAdCount, tm);
                                        addedItemCount++;
                                        ++nativeAdCount;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            count++;
                        }
                        nativeScanIndex = count;
                        int size = wallpapers.size();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            // The footer is added after the ads, so it stays the last item, which
            // removeLoadingFooter relies on.
            if (hasMore) {
                Wallpaper tm = new Wallpaper();
                tm.setImgId("-99");
                wallpapers.add(tm);
                addedItemCount++;
            }

            rootView.findViewById(R.id.list).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rl_no_content).setVisibility(View.GONE);


            if (wallpaperAdapter == null) {

                wallpaperAdapter = new WallpaperGridAdapter(getActivity(), wallpapers,1);

                // The adapter's category list is refilled from the cached user's categories
                // through a new list, so later changes to the cached list do not reach it.
                final List category = MultiTargetListener.getInstance(getActivity()).loadCachedUser().getCategory();
                if (this.wallpaperAdapter.categories == null) {
                    this.wallpaperAdapter.categories = new ArrayList<>();
                }
                ArrayList colorPackModelList = this.wallpaperAdapter.categories;
                if (colorPackModelList != null) {
                    colorPackModelList.clear();
                }
                if (category != null) {
                    this.wallpaperAdapter.categories.addAll(new ArrayList(category));
                }


                if(wallpaperType==WallpaperType.LIVE)
                    wallpaperAdapter.isLive = true;

                if(wallpaperType==WallpaperType.FOURD)
                    wallpaperAdapter.isFourD = true;

                if(wallpaperType==WallpaperType.STATIC)
                    wallpaperAdapter.isStatic = true;

                // Excludes the footer. With 20 items, 1 ad and the footer the size is 22, so the
                // next page starts at index 21, the slot the footer leaves when it is removed.
                firstNewIndex = wallpapers.size() - (hasMore ? 1 : 0);
                getActivity();
                gridLayoutManager = new GridLayoutManager(getActivity(), WallpaperSettings.spanCount);
                gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                if (gridLayoutManager != null) {
                    gridLayoutManager.setSpanSizeLookup(new CommonHomeSpanSizeLookup(this));
                    recyclerView.setLayoutManager(gridLayoutManager);
                }

                int padding = (int) getResources().getDimension(R.dimen.content_padding_recycle);
                recyclerView.addItemDecoration(new ItemSpacingDecoration(padding));
                recyclerView.addOnScrollListener(scrollListener);
                recyclerView.setAdapter(wallpaperAdapter);

                isRequesting = false;
            } else {
                // Page 1, on first load or refresh, redraws everything. Later pages only announce
                // the range that starts at the previous firstNewIndex, with addedItemCount as its
                // length.
                if (currentPage == 1)
                    wallpaperAdapter.notifyDataSetChanged();
                else
                    wallpaperAdapter.notifyItemRangeInserted(firstNewIndex, addedItemCount);
                firstNewIndex = wallpapers.size() - (hasMore ? 1 : 0);
                isRequesting = false;

            }

        } else {
            // A null or empty list shows the no-data message, which also clears hasMore.
            showMessage(this.getResources().getString(R.string.no_data_lyt));
        }
    }

    /**
     * Requests the current page of wallpapers; the result arrives through the
     * ResponseCallback methods.
     * The method is called internally from reloadWallpapers.
     **/
    public final void requestPage() {
        // The progress view is shown only on the first request and only for page 1, since
        // isFirstLoad is cleared here.
        if (isFirstLoad) {
            isFirstLoad = false;
            if (rootView != null && currentPage == 1)
                rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);

        }

        isRequesting = true;
        // Turns on ad insertion for the page this request returns. The page number and limit are
        // sent as decimal strings.
        nativeAdsEnabled = true;


        ApiRequests.fetchWallpaperList(wallpaperType, currentPage + "", pageLimit + "", queryParam, filterCategory, this);

    }

    public final void showMessage(String message) {
        // After onDestroy clears rootView, a late call does nothing.
        if (rootView == null) {
            return;
        }
        String[] MESSAGE_NO_ITEM = {message};
        rootView.findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.list).setVisibility(View.GONE);

        ((TextView) rootView.findViewById(R.id.txt_no)).setText(MESSAGE_NO_ITEM[0]);

        // Marking the list empty with no more pages stops displayWallpapers from appending the
        // footer until a refresh in reloadWallpapers sets hasMore back to true.
        isEmptyState = true;
        hasMore = false;
    }


    /**
     * Refresh the contents of the list
     */
    public final void refreshList(boolean isAdded) {
        // public method to be called from outside to refresh the recycler view
        if(swipeRefresh != null) {
            swipeRefresh.post(new CommonHomeFragmentTask(this, 0));
        }
        // Either way isFirstLoad ends false, so requestPage will not show the progress view. Only
        // isAdded set to true sets isRefreshing, which makes reloadWallpapers restart from page 1
        // instead of refetching currentPage.
        this.isFirstLoad = isAdded;
        if (isAdded)
        {
            isRefreshing = true;
            isFirstLoad = false;
        }
        reloadWallpapers();
    }

    public final void removeNativeAds() {
        try {
            if (wallpapers != null) {
                // Removes the ad placeholders through the iterator, which avoids the
                // ConcurrentModificationException that a for-each removal would throw. The whole
                // grid is then redrawn because positions shift.
                Iterator iterator = wallpapers.iterator();
                while (iterator.hasNext()) {
                    Wallpaper wallpaperModel = (Wallpaper) iterator.next();
                    if (wallpaperModel.isNativeAd()) {
                        iterator.remove();
                    }
                }
                if (wallpaperAdapter != null)
                    wallpaperAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // reads the wallpaper type and the matching paging settings
        if (getArguments() != null) {
            wallpaperType = (WallpaperType) getArguments().getSerializable("wallpaperType");
        }
        preferences = AppPreferences.getInstance(this.getActivity().getApplicationContext());
        pageLimit = MyWallsApplication.loadExtra().getPagination_limit();
        // Integer.parseInt throws NumberFormatException if the stored filter string is not a plain
        // integer. STATIC uses 0, and a missing type leaves filterCategory at 0.
        if (wallpaperType != null && wallpaperType == WallpaperType.FOURD)
            filterCategory = Integer.parseInt(MyWallsApplication.loadExtra().getFilter_home());
        else if (wallpaperType != null && wallpaperType == WallpaperType.LIVE)
            filterCategory = Integer.parseInt(MyWallsApplication.loadExtra().getFilter_live());
        else if (wallpaperType != null && wallpaperType == WallpaperType.STATIC)
            filterCategory=0;

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // this creates the rootview
        this.rootView = inflater.inflate(R.layout.fragment_main, container, false);
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the adapter, clears the list and resets every reference and counter, so the
        // fragment no longer holds views, data or listeners. currentPage ends at 0, not 1.
        if (wallpaperAdapter != null) {
            wallpaperAdapter.release();
            wallpaperAdapter = null;
        }
        if (wallpapers != null) {
            wallpapers.clear();
            wallpapers = null;
        }

        recyclerView = null;
        rootView = null;
        gridLayoutManager = null;
        swipeRefresh = null;
        preferences = null;
        queryParam = null;
        scrollListener = null;
        wallpaperType = null;
        isRefreshing = false;
        nativeAdsEnabled = false;
        pageLimit = 0;
        isFirstLoad = false;
        isEmptyState = false;
        currentPage = 0;
        isRequesting = false;
        addedItemCount = 0;
        nativeAdCount = 0;
        nativeScanIndex = 0;
    }

    @Override
    public final void onError(String message) {
        if (getActivity() != null)
        {
            // Errors go to CommonHomeFragmentTask with code 2 on the UI thread. Nothing happens if
            // the fragment is detached.
            getActivity().runOnUiThread(new CommonHomeFragmentTask(this, 2));
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) getView().findViewById(R.id.list);
        // An adapter that outlived the old view is reattached with a new layout manager, item
        // decoration and scroll listener. Otherwise displayWallpapers creates the adapter after
        // the first page arrives. Either way reloadWallpapers runs on every view creation.
        if (wallpaperAdapter != null) {
            gridLayoutManager = new GridLayoutManager(getActivity(), WallpaperSettings.spanCount);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            gridLayoutManager.setSpanSizeLookup(new CommonHomeSpanSizeLookup(this));
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(new ItemSpacingDecoration((int) getResources().getDimension(R.dimen.content_padding_recycle)));
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.setAdapter(wallpaperAdapter);
        }
        reloadWallpapers();
    }

}
