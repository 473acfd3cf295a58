/*
 * Runs the search screen: it shows the cached categories as tappable chips and fetches wallpapers
 * either for a category, page by page, or for typed text, then shows them in a grid.
 * loadWallpapers sets loading and sends the request. onSuccess hands the response to a
 * DispatchTask on the main thread, which removes the old placeholder and shows the grid through
 * the two static wrappers. While hasMore is true the result list ends with a placeholder item
 * whose id is "-99". placeholderCount and insertStart follow that placeholder so each later page
 * can be notified as an inserted range, and showNoContent stops paging by clearing hasMore.
 */
package hd.wallpaper.live.parallax.Activity;

import app.text.TextChangeWatcher;

import app.listeners.MultiTargetListener;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hd.wallpaper.live.parallax.APIs.ApiRequests;
import hd.wallpaper.live.parallax.Model.Category;
import hd.wallpaper.live.parallax.Model.IModel;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.MyViews.FlowLayout;
import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.adapter.ResponseCallback;

import app.listeners2.SearchEditorActionListener;
import app.listeners2.SearchClearClickListener;
import app.listeners2.SearchSpanSizeLookup;
import app.listeners2.SearchScrollListener;
import app.listeners2.ThemedActivity;

import app.home.WallpaperGridAdapter;

import app.ui.util.WallpaperSettings;
import app.ui.util.ItemSpacingDecoration;
import app.ui.util.AppUtils;

import app.task.DispatchTask;

public class SearchActivity extends ThemedActivity implements View.OnClickListener, ResponseCallback {

    public static final int INITIAL_OFFSET = 0;
    public String categoryName;
    public int paginationLimit;
    public ImageView backButton;
    public ImageView cancelButton;
    public EditText searchEditText;
    /**
     * Starts empty and is passed as the last argument of both request kinds in loadWallpapers.
     */
    public String searchQuery = "";
    public RecyclerView recyclerView;
    public ArrayList<Category> categories = new ArrayList<>();
    public final ArrayList<String> categoryNames = new ArrayList<>();
    public GridLayoutManager gridLayoutManager;
    public final ArrayList<Wallpaper> wallpapers = new ArrayList<>();
    public WallpaperGridAdapter wallpaperAdapter;
    public String searchText;
    public String searchType;
    /**
     * Stays true until showNoContent clears it; while it is true, each showResults call appends
     * one placeholder row.
     */
    public boolean hasMore = true;
    public boolean noContentShown = false;
    /**
     * Only the category request sends the page. loadWallpapers shows the full-screen progress only
     * on page 1, and showResults refreshes the whole list on page 1 instead of notifying a range.
     */
    public int page = 1;
    /**
     * Number of placeholder rows now in wallpapers: showResults raises it when it appends one, and
     * removeLoadingPlaceholder lowers it when it removes one.
     */
    public int placeholderCount;
    public final SearchScrollListener scrollListener = new SearchScrollListener(this);
    public boolean loading = false;
    /**
     * Adapter position where the next page begins, set by showResults to the last index after each
     * delivery.
     */
    public int insertStart = 0;

    public static void showResults(SearchActivity activity) {
        ArrayList<Wallpaper> wallpapers = activity.wallpapers;
        // A null or empty list shows the no-content message and returns before any placeholder or
        // adapter is made.
        if (wallpapers == null || wallpapers.size() <= 0) {
            activity.showNoContent(activity.getResources().getString(R.string.no_data_lyt));
            return;
        }
        // The placeholder is appended before the adapter is notified, so the size - 1 used for
        // insertStart below counts it.
        if (activity.hasMore) {
            Wallpaper loadingInfo = new Wallpaper();
            // Set the flag ID
            loadingInfo.setImgId("-99");
            wallpapers.add(loadingInfo);
            activity.placeholderCount++;
        }

        // The first delivery builds the adapter, grid layout, spacing and scroll listener once;
        // later deliveries reuse them and only notify changes.
        if (activity.wallpaperAdapter == null) {
            activity.wallpaperAdapter = new WallpaperGridAdapter(activity, wallpapers, 1);
            // A blank categoryName means a text search, so the heading is the typed text;
            // otherwise the adapter is told which category it shows.
            if (TextUtils.isEmpty(activity.categoryName))
                activity.wallpaperAdapter.headingText = activity.searchText;
            else {
                activity.wallpaperAdapter.categoryName = activity.categoryName;
                activity.wallpaperAdapter.categoryCall = true;
            }
            activity.wallpaperAdapter.searchActivity = true;
            // The next page goes where the placeholder now is: 20 results plus the placeholder give
            // 21 rows, so insertStart is 20 (the placeholder's removal is notified).
            activity.insertStart = activity.wallpapers.size() - 1;

            activity.gridLayoutManager = new GridLayoutManager(activity, WallpaperSettings.retryCount);
            activity.gridLayoutManager.setOrientation(RecyclerView.VERTICAL);

            if (activity.gridLayoutManager != null) {
                activity.gridLayoutManager.setSpanSizeLookup(new SearchSpanSizeLookup(activity));
            }

            activity.recyclerView.setLayoutManager(activity.gridLayoutManager);
            //Add spaces between card items
            int spacing = (int) activity.getResources().getDimension(R.dimen.content_padding_recycle);
            // The decoration is added only in this first-delivery branch, so spacing does not
            // stack up once per page.
            activity.recyclerView.addItemDecoration(new ItemSpacingDecoration(spacing));

            activity.recyclerView.addOnScrollListener(activity.scrollListener);
            activity.recyclerView.setAdapter(activity.wallpaperAdapter);

            // Clears the flag that loadWallpapers set, now that the rows are in place.
            activity.loading = false;
        } else {

            if (TextUtils.isEmpty(activity.categoryName)) {
                activity.wallpaperAdapter.headingText = activity.searchText;
            } else {
                activity.wallpaperAdapter.categoryName = activity.categoryName;
                activity.wallpaperAdapter.categoryCall = true;
            }
            // Page 1 refreshes the adapter fully. Later pages notify a range that starts at
            // insertStart, where the previous page's placeholder sat, with placeholderCount as its
            // length.
            if (activity.page == 1) {
                activity.wallpaperAdapter.notifyDataSetChanged();
            } else {
                activity.wallpaperAdapter.notifyItemRangeInserted(activity.insertStart, activity.placeholderCount);
            }
            // Recomputed after every page: 40 results plus a placeholder make 41 rows, so
            // insertStart becomes 40.
            activity.insertStart = activity.wallpapers.size() - 1;

            activity.loading = false;
        }
    }

    public static void removeLoadingPlaceholder(SearchActivity activity) {
        ArrayList<Wallpaper> wallpapers = activity.wallpapers;
        // There is nothing to remove from a null or empty list.
        if (wallpapers == null || wallpapers.size() <= 0) {
            return;
        }
        int lastIndex = wallpapers.size() - 1;
        // Only the last row is checked, and "-99" is matched without regard to case; any other
        // last row is left in place.
        if (!TextUtils.isEmpty(wallpapers.get(lastIndex).getImgId())
                && wallpapers.get(lastIndex).getImgId().equalsIgnoreCase("-99")) {
            wallpapers.remove(lastIndex);
            activity.placeholderCount--;
            if (activity.wallpaperAdapter != null) {
                // lastIndex is read before the removal, so it is the removed row's adapter
                // position: with 21 rows, row 20 goes and 20 remain.
                activity.wallpaperAdapter.notifyItemRemoved(lastIndex);
            }
        }
    }

    /**
     * The names DispatchTask's search-result handler (kind 23) calls these two by.
     */
    public static void finishLoading(SearchActivity activity) {
        removeLoadingPlaceholder(activity);
    }

    public static void showWallpapers(SearchActivity activity) {
        showResults(activity);
    }

    @Override
    public final void onSuccess(IModel response) {
        // A response that arrives after the screen starts closing is dropped.
        if (this.isFinishing())
            return;

        // runOnUiThread moves the handling onto the main thread, where adapter and view changes
        // must be made.
        runOnUiThread(new DispatchTask(this, false, response, 23));
    }

    @Override
    public final void onBackPressed() {
        // While results are showing, back empties the search box and returns to the category chips
        // instead of leaving the screen.
        if (findViewById(R.id.data_layout).getVisibility() == View.VISIBLE) {
            searchEditText.setText("");
            findViewById(R.id.flow).setVisibility(View.VISIBLE);
            findViewById(R.id.data_layout).setVisibility(View.GONE);
            return;
        }
        // Otherwise the default back handling runs and finish() is called as well.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {

        Category selectedCategory = null;
        AppUtils.logEvent("Search Screen", "Category", "Click");
        // Each chip's tag is its category name, set in onCreate; the first category whose name is
        // equal to the tag is chosen.
        String clickedCategory = view.getTag().toString();

        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);
            if (category.getName().equals(clickedCategory)) {
                selectedCategory = category;
                break;
            }
        }

        // The chosen category goes in the "category" extra together with fixed "type" and "i"
        // extras, and the screen is opened through MyWallsApplication.showAdThenStart.
        Intent categoryIntent = new Intent(this, StaticImageListActivity.class);
        categoryIntent.putExtra("category", selectedCategory);
        categoryIntent.putExtra("type", "category");
        categoryIntent.putExtra("i", "c");
        MyWallsApplication.showAdThenStart(this, categoryIntent);
        AppUtils.logEvent("FourK Wallpaper Screen", "Category", "" + selectedCategory.getName());
        view.getTag().toString();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        setContentView(R.layout.activity_search);
        backButton = findViewById(R.id.back);
        cancelButton = findViewById(R.id.cancel);
        searchEditText = findViewById(R.id.searchtxt);
        recyclerView = findViewById(R.id.list);
        findViewById(R.id.data_layout).setVisibility(View.GONE);

        // Categories come from the cached user record; a null list leaves the screen with no
        // chips.
        List<Category> categoryItem = MultiTargetListener.getInstance(SearchActivity.this)
                .loadCachedUser().getCategory();
        if (categories == null)
            categories = new ArrayList<Category>();
        // The list is cleared before filling, so it holds exactly the cached categories, copied
        // into a new list.
        if (categories != null)
            categories.clear();
        if (categoryItem != null)
            categories.addAll(new ArrayList<Category>(categoryItem));

        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);
            categoryNames.add(category.getName());
        }
        FlowLayout layout = (FlowLayout) findViewById(R.id.flow);
        for (String name : categoryNames) {
            TextView textView = new TextView(this);
            textView.setText(name);
            TypedValue typedValue = new TypedValue();
            // The text colour is resolved from the current theme's my_textColor attribute, so the
            // chips follow the applied theme.
            getTheme().resolveAttribute(R.attr.my_textColor, typedValue, true);
            textView.setTextColor(typedValue.data);
            textView.setTag(name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Padding is 14dp on the left and right and 3dp on the top and bottom, converted to
            // pixels for this display's density.
            textView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));

            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // setMargins takes pixels, so the right margin of 6 is not scaled by density, unlike
            // the padding.
            params.setMargins(0, 0, 6, 0);
            textView.setLayoutParams(params);
            textView.setBackgroundResource(R.drawable.textviewbg);
            // Every chip shares this activity as its click handler, and onClick finds the category
            // by the chip's tag.
            textView.setOnClickListener(this);
            layout.addView(textView);
        }
        // The page size for every request comes from the loaded extra settings.
        paginationLimit = MyWallsApplication.instance.loadExtra().getPagination_limit();
        // Editor actions, text changes and the back and cancel buttons are each handled by a
        // separate listener object that holds this activity.
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEditText.addTextChangedListener(new TextChangeWatcher(this, 1));
        backButton.setOnClickListener(new SearchClearClickListener(this, 0));
        cancelButton.setOnClickListener(new SearchClearClickListener(this, 1));

    }

    @Override
    public final void onError(String error) {
        // A failed request only hides the progress view; the list and the flags stay as they were.
        findViewById(R.id.rl_progress).setVisibility(View.GONE);
    }

    public final void loadWallpapers() {
        // Only the first page shows the full-screen progress; later pages load without it.
        if (page == 1) {
            findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
        }
        // Set before the request is sent; showResults clears it when rows arrive.
        loading = true;
        // searchType picks the request: "category" sends the category name with page and limit as
        // strings, and "not" sends the trimmed text and the limit but no page.
        if (searchType.equals("category")) {
            ApiRequests.fetchCategoryWallpapers(categoryName, page + "", paginationLimit + "",
                    searchQuery, SearchActivity.this);
        } else if (searchType.equals("not")) {
            ApiRequests.searchWallpapers(searchText.trim(), paginationLimit + "",
                    searchQuery, SearchActivity.this);
        }
    }

    public final void showNoContent(String message) {
        String[] args = new String[]{message};
        findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
        findViewById(R.id.data_layout).setVisibility(View.GONE);
        findViewById(R.id.list).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txt_no)).setText(args[0]);
        // With hasMore cleared, later showResults calls add no placeholder.
        noContentShown = true;
        hasMore = false;
    }
}
