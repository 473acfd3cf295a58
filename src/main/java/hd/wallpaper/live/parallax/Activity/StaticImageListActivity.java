/*
 * Shows a paged wallpaper grid in one of two modes: a single category fetched from the API page by
 * page, or a list passed in the intent and continued through the popular-wallpapers request. Both
 * modes end in onSuccess, which posts DispatchTask kind 24 to the UI thread; its handler ends in
 * finishLoading and showWallpapers, which drop the trailing load-more placeholder and then build
 * or extend the adapter. fetchData, updateList and the scroll and refresh listeners share the
 * paging state (pageNumber, availableIds, hasMore, adIndex, nativeAdCount, newItemsStart).
 * resetPending makes the next fetchData start over from page one.
 */
package hd.wallpaper.live.parallax.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hd.wallpaper.live.parallax.APIs.ApiRequests;
import hd.wallpaper.live.parallax.Model.Category;
import hd.wallpaper.live.parallax.Model.IModel;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.Model.WallpaperInfoModel;
import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.adapter.ResponseCallback;

import app.task.DispatchTask;

import app.listeners2.StaticImageRefreshListener;
import app.listeners2.StaticImageListTask;
import app.listeners2.WallpaperSpanSizeLookup;
import app.listeners2.StaticImageScrollListener;
import app.listeners2.ThemedActivity;

import app.home.WallpaperGridAdapter;

import app.ui.util.WallpaperSettings;
import app.ui.util.ItemSpacingDecoration;
import app.ui.util.AppUtils;

import prefs.AppPreferences;

public class StaticImageListActivity extends ThemedActivity implements ResponseCallback {

	public RecyclerView recyclerView;
	public WallpaperGridAdapter adapter;
	public GridLayoutManager layoutManager;

	/**
	 * Backs the adapter: wallpapers mixed with native-ad placeholders, plus a final "-99"
	 * load-more placeholder while more pages exist.
	 */
	public ArrayList wallpapers = new ArrayList();
	/**
	 * The list passed in the intent in list mode; it only seeds the first page.
	 */
	public List wallpaperList = new ArrayList();

	public SwipeRefreshLayout swipeRefresh;
	public Category category;

	public AppPreferences prefs;

	// Scrolling/loading state
	public boolean hasMore = true;
	public boolean loading;
	public boolean firstLoad = true;
	public int listType = 0; // 0 = by-category, 1 = list

	public String filter;
	/**
	 * Comma-separated, quoted image ids such as 'a','b', sent with each request.
	 */
	public String availableIds = "";
	public final StaticImageScrollListener scrollListener = new StaticImageScrollListener(this);
	/**
	 * Page size sent to the API, read once from the application's extra config.
	 */
	public int paginationLimit;
	public boolean noContent = false;
	/**
	 * 1-based page number sent with each request; set back to 1 when resetPending is handled.
	 */
	public int pageNumber = 1;
	public boolean requesting = false;
	public boolean adShown;
	public int newItemsStart = 0;
	/**
	 * Count of items updateList has added to wallpapers, used as the count in
	 * notifyItemRangeInserted.
	 */
	public int itemCount;
	public int nativeAdCount = 0;
	/**
	 * Number of list positions already scanned for ad placement, so the next page continues the
	 * every-12 pattern instead of starting again.
	 */
	public int adIndex = 0;
	public boolean resetPending;
	public static final int defaultValue = 0;

	@Override
	public final void onCreate(Bundle instance) {
		super.onCreate(instance);
		applyTheme();
		setContentView(R.layout.activity_image_listing);
		wallpapers = new ArrayList();
		recyclerView = (RecyclerView) findViewById(R.id.list);
		ProgressBar progress = findViewById(R.id.whorl2);

		prefs = AppPreferences.getInstance(getApplicationContext());
		paginationLimit = MyWallsApplication.loadExtra().getPagination_limit();

		if (getIntent() != null) {
			// Any "i" extra other than "c" selects list mode and also becomes the header title; a
			// missing extra or "c" selects category mode.
			if (getIntent().getStringExtra("i") != null && !getIntent().getStringExtra("i").equals("c")) {
				listType = 1;
				wallpaperList = (List) getIntent().getSerializableExtra("list");
				filter = getIntent().getStringExtra("filter");

				StringBuffer availableStringBuilder = new StringBuffer();
				if (wallpaperList != null) {
					for (int j = 0; j < wallpaperList.size(); j++) {
						// Native-ad and "-99" placeholders are skipped, so only real image ids are
						// sent.
						if (!((Wallpaper) wallpaperList.get(j)).isNativeAd() && !((Wallpaper) wallpaperList.get(j)).getImgId().equalsIgnoreCase("-99")) {
							availableStringBuilder.append("'" + ((Wallpaper) wallpaperList.get(j)).getImgId() + "'");
							availableStringBuilder.append(",");
						}
					}
				}
				String str_available = availableStringBuilder.toString();
				if (!TextUtils.isEmpty(str_available)) {
					// Drops the trailing comma, so "'a','b'," becomes "'a','b'".
					str_available = str_available.substring(0, str_available.length() - 1);
				}
				availableIds = str_available;
				loading = true;
				WallpaperInfoModel infoModel = new WallpaperInfoModel();
				infoModel.setStatus(true);
				infoModel.setAvailableIds(availableIds);
				infoModel.setData(wallpaperList);
				// The passed list goes into onSuccess as if it were the first page, so it takes
				// the same display path as a server response.
				onSuccess(infoModel);
				setHeader(getIntent().getStringExtra("i"), "", true);
			} else {
				listType = 0;
				category = (Category) getIntent().getSerializableExtra("category");
				// Category mode cannot run without a category, so the screen closes.
				if (category == null) {
					finish();
					return;
				}
				setHeader(category.getName(), "", true);
				fetchData();
			}
		}

		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
		if (swipeRefresh != null) {
			swipeRefresh.setOnRefreshListener(new StaticImageRefreshListener(this));
		}
	}

	@Override
	public final void onSuccess(final IModel iModel) {
		// A response that arrives after the activity has started finishing is ignored.
		if (!isFinishing()) {
			if (swipeRefresh != null) {
				swipeRefresh.setRefreshing(false);
			}
			runOnUiThread(new DispatchTask(this, false, iModel, 24));
		}
	}

	@Override
	public final void onError(String error) {
		runOnUiThread(new StaticImageListTask(this, 1));
	}

	public final void fetchData() {
		// When resetPending is set, the paging and ad-placement counters are cleared so the
		// request below starts at page 1 with no excluded ids.
		if (resetPending) {
			availableIds = "";
			pageNumber = 1;
			requesting = true;

			noContent = false;
			hasMore = true;

			newItemsStart = 0;
			adIndex = 0;
			nativeAdCount = 0;
			resetPending = false;
		}
		requesting = true;
		if (prefs == null) {
			prefs = AppPreferences.getInstance(getApplicationContext());
		}
		if (AppUtils.isNetworkAvailable(StaticImageListActivity.this)) {
			requestWallpapers();
		} else {
			// Without a network the no-content view is shown, which also sets hasMore to false.
			showNoContent(getResources().getString(R.string.error_msg_no_network));
		}
	}

	public final void requestWallpapers() {
		// The full-screen progress overlay shows only for the very first request, and only if that
		// request is for page 1.
		if (firstLoad) {
			firstLoad = false;
			if (pageNumber == 1) {
				findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
			}
		}
		requesting = true;
		loading = true;
		if (listType == 0) {
			// Page number and limit are sent as strings; category mode pages by categoryId, and
			// list mode pages by the filter.
			ApiRequests.fetchCategoryWallpapers(category.getCategoryId(), pageNumber + "", paginationLimit + "", availableIds, this);
		} else if (listType == 1) {
			ApiRequests.fetchPopularWallpapers(pageNumber + "", paginationLimit + "", availableIds, filter, this);
		}
	}


	public static void updateList(StaticImageListActivity activity) {
		if (activity.swipeRefresh != null) {
			activity.swipeRefresh.setRefreshing(false);
		}
		// An empty result shows the no-data message and leaves the adapter unchanged.
		if (activity.wallpapers == null || activity.wallpapers.size() <= 0) {
			activity.showNoContent(activity.getResources().getString(R.string.no_data_lyt));
			return;
		}
		// The banner loads only once per activity, on the first non-empty result.
		if (!activity.adShown) {
			activity.adShown = true;
			activity.showBannerAd((FrameLayout) activity.findViewById(R.id.AdContainer1));
		}
		if (activity.loading) {
			try {
				int i2 = activity.adIndex;
				if (activity.wallpapers != null && activity.wallpapers.size() != 0) {
					int itemCount = i2;
					// The loop bound re-reads size, which grows with each inserted ad. Example: a
					// first page of 30 with adIndex 0 gets ads at positions 12 and 25 (24 plus one
					// earlier ad); the loop runs to 32, and adIndex becomes 32.
					for (int i3 = i2; i3 < activity.wallpapers.size(); i3++) {
						if (itemCount != 0 && itemCount % 12 == 0) {
							try {
								Wallpaper dataModel = new Wallpaper();
								dataModel.setNativeAd(true);
								// The position is offset by nativeAdCount because earlier ads have
								// already shifted the real items to the right.
								activity.wallpapers.add(itemCount + activity.nativeAdCount, dataModel);
								activity.itemCount++;
								activity.nativeAdCount++;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						itemCount++;
					}
					activity.adIndex = itemCount;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The "-99" item is the load-more footer; removeLoadMoreItem takes it off again.
		if (activity.hasMore) {
			Wallpaper item = new Wallpaper();
			item.setImgId("-99");
			activity.wallpapers.add(item);
			activity.itemCount++;
		}
		activity.findViewById(R.id.list).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.rl_no_content).setVisibility(View.GONE);
		// The first result builds the adapter, grid, spacing and scroll listener once; later
		// results only notify the adapter.
		if (activity.adapter == null) {
			if (activity.listType == 0) {
				activity.adapter = new WallpaperGridAdapter(activity, activity.wallpapers, 1);
			} else {
				activity.adapter = new WallpaperGridAdapter(activity, activity.wallpapers, 1);
			}
			if (activity.category != null) {
				// In category mode the adapter gets the category id; in list mode it gets the
				// filter as its query.
				activity.adapter.byCategory = true;
				activity.adapter.categoryId = activity.category.getCategoryId();
			} else {
				activity.adapter.byCategory = false;
				activity.adapter.query = activity.filter;
			}
			activity.adapter.showFooter = true;
			// newItemsStart is the position where the next page's range insert begins: the footer's slot.
			activity.newItemsStart = activity.wallpapers.size() - 1;

			// The span count comes from WallpaperSettings.isFullscreenEnabled.
			activity.layoutManager = new GridLayoutManager(activity, WallpaperSettings.isFullscreenEnabled);
			activity.layoutManager.setOrientation(RecyclerView.VERTICAL);

			if (activity.layoutManager != null) {
				activity.layoutManager.setSpanSizeLookup(new WallpaperSpanSizeLookup(activity));
			}

			activity.recyclerView.setLayoutManager(activity.layoutManager);
			activity.recyclerView.addItemDecoration(new ItemSpacingDecoration((int) activity.getResources().getDimension(R.dimen.content_padding_recycle)));
			activity.recyclerView.addOnScrollListener(activity.scrollListener);
			activity.recyclerView.setAdapter(activity.adapter);
			activity.requesting = false;
		} else if (activity.pageNumber == 1) {
			activity.adapter.notifyDataSetChanged();
			activity.newItemsStart = activity.wallpapers.size() - 1;
			activity.requesting = false;
		} else {
			// Later pages insert itemCount rows, starting at the old footer's slot.
			activity.adapter.notifyItemRangeInserted(activity.newItemsStart, activity.itemCount);
			activity.newItemsStart = activity.wallpapers.size() - 1;
			activity.requesting = false;
		}
	}

	public final void showNoContent(String str) {
		findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
		findViewById(R.id.list).setVisibility(View.GONE);
		((TextView) findViewById(R.id.txt_no)).setText(str);
		noContent = true;
		// With hasMore false, updateList no longer adds the footer placeholder.
		hasMore = false;
	}

	public static void removeLoadMoreItem(StaticImageListActivity activity) {
		ArrayList arrayList = activity.wallpapers;
		// The last item is removed only if its id is "-99", so a call when there is no footer
		// leaves the list unchanged.
		if (arrayList != null && arrayList.size() > 0 && !TextUtils.isEmpty(((Wallpaper) activity.wallpapers.get(activity.wallpapers.size() - 1)).getImgId()) && ((Wallpaper) activity.wallpapers.get(activity.wallpapers.size() - 1)).getImgId().equalsIgnoreCase("-99")) {
			activity.wallpapers.remove(activity.wallpapers.size() - 1);
			activity.itemCount--;
			if (activity.adapter != null) {
				// After the removal, size equals the removed item's old position.
				activity.adapter.notifyItemRemoved(activity.wallpapers.size());
			}
		}
	}

	/**
	 * The names DispatchTask's list handler (kind 24) calls these two by.
	 */
	public static void finishLoading(StaticImageListActivity activity) {
		removeLoadMoreItem(activity);
	}

	public static void showWallpapers(StaticImageListActivity activity) {
		updateList(activity);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		// The adapter is released and the list cleared before both references are dropped.
		if (adapter != null) {
			adapter.release();
			adapter = null;
		}
		if (wallpapers != null) {
			wallpapers.clear();
			wallpapers = null;
		}

		recyclerView = null;
		layoutManager = null;
		swipeRefresh = null;

		category = null;
		prefs = null;

		availableIds = null;
		adShown = false;
	}
}
