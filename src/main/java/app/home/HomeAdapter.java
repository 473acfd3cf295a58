/*
 * Drives the home screen list. Each HomeModelClass row carries a type_data code; getItemViewType
 * passes codes 0 and 2 to 9 through, onCreateViewHolder inflates a matching holder, and
 * onBindViewHolder fills it with a carousel, a category, quote, history or wallpaper strip, an
 * image banner, a local ad, or an ad frame handed to AdsAnalyticsManager. The carousel is built
 * once: its holder, pager and CategoryAdapter are kept in fields, and the categories list they
 * share is refilled in place by updateCategories. startAutoScroll posts autoScrollTask on a
 * main-thread Handler two seconds later, and release cancels it and drops the kept views and
 * adapters so the next bind builds them again.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdsAnalyticsManager;
import storage.HistoryStore;
import app.listeners.MultiTargetListener;
import app.listeners2.DeferredUiTask;
import prefs.AppPreferences;
import ads.banner.AdConfig;
import ads.banner.JedyBannerAdSize;
import ads.banner.BannerRequest;
import ads.banner.JedyBanner;
import ads.banner.NativeAdStyle;
import premium.PremiumUtils;

import hd.wallpaper.live.parallax.Model.Banner;
import hd.wallpaper.live.parallax.Model.Category;
import hd.wallpaper.live.parallax.Model.HomeModelClass;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.MyViews.RecyclerViewPager;
import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HomeAdapter extends RecyclerView.Adapter {
    /* Adapter for the main home screen. Handles different types of items like carousel, categories, ads, etc. */
    public List<HomeModelClass> homeItems;
    /**
     * Used as the Context for inflation and layout managers, and as the Activity whose application
     * context Glide loads images with.
     */
    public Activity activity;
    /**
     * Passed with every ad frame to AdsAnalyticsManager.observeAdState in the type 3 and type 8
     * binds.
     */
    public LifecycleOwner lifecycleOwner;
    /**
     * Holds only the adapter of the most recently bound type 0 wallpaper row; each such bind
     * replaces it.
     */
    public WallpaperGridAdapter wallpaperAdapter;
    /**
     * Created on the first type 6 bind that finds history, then reused and refreshed on later
     * binds until release clears it.
     */
    public WallpaperAdapter recentAdapter;
    /**
     * Shared by the carousel adapter and the "Category" row; updateCategories clears and refills
     * this same list object instead of replacing it.
     */
    public ArrayList<Category> categories;
    /**
     * Kept so release can detach the pager's adapter.
     */
    public RecyclerViewPager carouselPager;
    /**
     * While set, onCreateViewHolder hands back this same holder for every type 2 request.
     */
    public PagerViewHolder carouselHolder;
    /**
     * Non-null means the carousel is already built, so the type 2 bind skips setup.
     */
    public CategoryAdapter carouselAdapter;
    /**
     * Cleared and refilled from the cached user's quotes on each type 4 bind.
     */
    public ArrayList<Category> quotes;
    /**
     * Points at the list of whichever type 5 row was bound last.
     */
    public ArrayList<Category> categoryItems;
    /**
     * Checked together with PremiumUtils.isUserPremium in type 7 binds; being premium by either
     * check hides the banner badge.
     */
    public AppPreferences premiumManager;
    /**
     * Bound to the main looper, so autoScrollTask runs on the UI thread.
     */
    public Handler handler;
    /**
     * The one task that startAutoScroll posts and that release removes; it is built with this
     * adapter.
     */
    public DeferredUiTask autoScrollTask;

    /**
     * The carousel's categories are filled at once from the cached user's featured categories, so
     * the carousel row, which comes first, has them when it binds.
     */
    public HomeAdapter(List<HomeModelClass> homeItems, Activity activity, LifecycleOwner lifecycleOwner) {
        this.homeItems = homeItems;
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        this.premiumManager = AppPreferences.getInstance(activity);
        this.handler = new Handler(Looper.getMainLooper());
        // A single task instance is reused, so removeCallbacks with it cancels any post still
        // pending.
        this.autoScrollTask = new DeferredUiTask(this, 5);
        // Any failure while loading the cached user or its categories is printed and swallowed.
        // categories then stays null or only partly filled, and a type 2 bind that finds no
        // categories hides the carousel.
        try {
            updateCategories(MultiTargetListener.getInstance(activity).loadCachedUser().getCategory_feature());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the carousel's timed page flip and drops the views and lists, when the screen goes.
     */
    public final void release() {
        // Removing the pending task first keeps it from firing after the screen's views are gone.
        if (this.handler != null) {
            this.handler.removeCallbacks(this.autoScrollTask);
        }
        if (this.carouselPager != null) {
            // Detaching the adapter lets the pager drop its item views.
            this.carouselPager.setAdapter(null);
        }
        // With these nulled, the next type 2 create and bind inflate and wire a fresh carousel
        // instead of reusing old views.
        this.carouselPager = null;
        this.carouselHolder = null;
        this.carouselAdapter = null;
        this.recentAdapter = null;
        this.wallpaperAdapter = null;
    }

    /**
     * Clears the shared categories list and refills it: first a copy of newCategories (null adds
     * nothing), then, if charging is enabled in the extra config, one extra entry with id "-2".
     * For example, three featured categories with charging enabled give four entries, and the
     * charging item is the last.
     */
    public final void updateCategories(List<Category> newCategories) {
        if (this.categories == null) {
            this.categories = new ArrayList<>();
        }
        ArrayList<Category> current = this.categories;
        if (current != null) {
            current.clear();
        }
        if (newCategories != null) {
            // The elements are copied into a fresh ArrayList before addAll, so they come from a
            // snapshot of newCategories.
            this.categories.addAll(new ArrayList(newCategories));
        }
        // The charging entry is added after the featured ones, so when present it is always the
        // last item.
        if (MyWallsApplication.loadExtra().isChargingEnable()) {
            Category category = new Category();
            category.setCategoryId("-2");
            category.setName(this.activity.getResources().getString(R.string.intro_head5));
            // Appending the banner value to an empty builder turns it into a String; a null value
            // becomes the text null.
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(MyWallsApplication.loadExtra().getHome_charging_banner());
            category.setImagePath(sb.toString());
            this.categories.add(category);
        }
    }

    /**
     * Starts or restarts the carousel timer. It runs only when the carousel adapter, the holder
     * and its pager all exist and there are at least two pages; with one category nothing is
     * posted.
     */
    public final void startAutoScroll() {
        CategoryAdapter adapter = this.carouselAdapter;
        if (adapter != null) {
            PagerViewHolder holder = this.carouselHolder;
            if (holder != null && holder.pager != null && adapter.getItemCount() > 1) {
                Handler scrollHandler = this.handler;
                if (scrollHandler != null) {
                    // Clearing any pending post first keeps repeated calls from stacking several
                    // timers, so only one run is scheduled, 2000 ms from now.
                    scrollHandler.removeCallbacks(this.autoScrollTask);
                }
                Handler delayedHandler = this.handler;
                if (delayedHandler != null) {
                    delayedHandler.postDelayed(this.autoScrollTask, 2000L);
                }
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.homeItems.size();
    }

    /**
     * Passes type_data 0 and 2 through 9 through unchanged; type 1 and any other value map to -1.
     */
    @Override
    public final int getItemViewType(int position) {
        int typeData = this.homeItems.get(position).type_data;
        if (typeData == 0) return 0;
        switch (typeData) {
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 9;
            default:
                return -1;
        }
    }

    /**
     * Reads type_data from the row rather than calling getItemViewType, so each holder cast
     * depends on the two mappings agreeing. A null row is skipped without binding.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeModelClass items = this.homeItems.get(position);
        if (items != null) {
            int typeData = items.type_data;
            Activity activity = this.activity;
            if (typeData != 0) {
                LifecycleOwner owner = this.lifecycleOwner;
                switch (typeData) {
                    case 2: {
                        PagerViewHolder carouselHolder = (PagerViewHolder) holder;
                        ArrayList<Category> categoryList = this.categories;
                        // The carousel is shown only when categories is non-null and non-empty;
                        // otherwise its parent layout is hidden below.
                        if (categoryList != null && categoryList.size() > 0) {
                            carouselHolder.itemView.findViewById(R.id.llCarousalParent).setVisibility(View.VISIBLE);
                            // After the first setup, a rebind only shows the parent again and
                            // keeps the existing pager, adapter and listeners, so no listener is
                            // added twice.
                            if (this.carouselAdapter != null) {
                                break;
                            }
                            this.carouselPager = carouselHolder.pager;
                            // Orientation 0 is horizontal, and the layout is not reversed.
                            LinearLayoutManager carouselManager = new LinearLayoutManager(activity, 0, false);
                            this.carouselPager.setLayoutManager(carouselManager);
                            // Mode 1 is the same mode the type 0 "Category" row uses with this
                            // same categories list.
                            CategoryAdapter categoryAdapter = this.carouselAdapter = new CategoryAdapter(activity, 1, this.categories);
                            this.carouselPager.setAdapter(categoryAdapter);
                            this.carouselPager.setHasFixedSize(true);
                            this.carouselPager.setLongClickable(true);
                            SpotlightScrollListener scrollListener = new SpotlightScrollListener();
                            scrollListener.dragging = false;
                            this.carouselPager.addOnScrollListener(scrollListener);
                            RecyclerViewPager pager = this.carouselPager;
                            SpotlightBinding pageListener = new SpotlightBinding(this, carouselHolder);
                            // pageChangedListeners is created lazily on the pager, so it is
                            // checked before the page listener is added; that listener gets this
                            // adapter and the holder.
                            if (pager.pageChangedListeners == null) {
                                pager.pageChangedListeners = new ArrayList<>();
                            }
                            pager.pageChangedListeners.add(pageListener);
                            this.carouselPager.addOnLayoutChangeListener(new CommonParams());
                            // Auto-scroll is started only here, at first setup, and only if the
                            // checks in startAutoScroll pass.
                            startAutoScroll();
                            break;
                        }
                        if (carouselHolder != null) {
                            carouselHolder.itemView.findViewById(R.id.llCarousalParent).setVisibility(View.GONE);
                        }
                        break;
                    }
                    case 3: {
                        FrameViewHolder frameHolder = (FrameViewHolder) holder;
                        // Type 3 asks for a BIG banner; the frame and its config go to
                        // AdsAnalyticsManager together with the lifecycle owner.
                        AdsAnalyticsManager manager = AdsAnalyticsManager.instance;
                        FrameLayout frame = frameHolder.frame;
                        JedyBannerAdSize bannerSize = JedyBannerAdSize.BIG;
                        JedyBanner jedyBanner = new JedyBanner(bannerSize);
                        AdConfig config = new AdConfig(jedyBanner, "YOUR_AD_UNIT_ID");
                        manager.observeAdState(owner, new BannerRequest(frame, config));
                        break;
                    }
                    case 4: {
                        // Created vertical (1) and then switched to horizontal, so the quote list
                        // scrolls sideways.
                        LinearLayoutManager quotesManager = new LinearLayoutManager(activity, 1, false);
                        quotesManager.setOrientation(RecyclerView.HORIZONTAL);
                        ListHeaderViewHolder section2Holder = (ListHeaderViewHolder) holder;
                        section2Holder.list.setLayoutManager(quotesManager);
                        // Quotes come from the cached user on every bind, not from the row; a null
                        // list leaves quotes empty.
                        List quotesList = MultiTargetListener.getInstance(activity).loadCachedUser().getQuotesList();
                        if (this.quotes == null) {
                            this.quotes = new ArrayList<>();
                        }
                        ArrayList<Category> currentQuotes = this.quotes;
                        if (currentQuotes != null) currentQuotes.clear();
                        if (quotesList != null)
                            this.quotes.addAll(new ArrayList(quotesList));
                        // Each bind sets a new mode 2 adapter over the same quotes list object.
                        CategoryAdapter quotesAdapter = new CategoryAdapter(activity, 2, this.quotes);
                        section2Holder.list.setAdapter(quotesAdapter);
                        section2Holder.title.setOnClickListener(new CategoryMoreClickListener(this));
                        break;
                    }
                    case 5: {
                        ListSectionViewHolder section1Holder = (ListSectionViewHolder) holder;
                        // The row name goes into the idtextName view held as moreButton, while the
                        // idviewAll view held as title gets the click handler.
                        section1Holder.moreButton.setText(items.getName());
                        LinearLayoutManager sectionManager = new LinearLayoutManager(activity, 1, false);
                        sectionManager.setOrientation(RecyclerView.HORIZONTAL);
                        section1Holder.list.setLayoutManager(sectionManager);
                        // Each bind gives categoryItems a new list and fills it with this row's
                        // list, so every type 5 row keeps its own items.
                        List categoryList = items.getCategoryList();
                        this.categoryItems = new ArrayList<>();
                        if (categoryList != null)
                            this.categoryItems.addAll(new ArrayList(categoryList));
                        // A mode 5 adapter over this row's own copied list.
                        CategoryAdapter sectionAdapter = new CategoryAdapter(activity, 5, this.categoryItems);
                        section1Holder.list.setAdapter(sectionAdapter);
                        section1Holder.title.setOnClickListener(new CategoryClickListener(this));
                        break;
                    }
                    case 6: {
                        // History is read fresh from HistoryStore on each bind and shown in the
                        // reverse of the order getHistory returns.
                        ArrayList recentList = new HistoryStore(activity).getHistory();
                        TitledSectionViewHolder sectionHome = (TitledSectionViewHolder) holder;
                        // The view-all text is always hidden for the history row.
                        sectionHome.subtitle.setVisibility(View.GONE);
                        if (recentList.size() > 0) {
                            Collections.reverse(recentList);
                            sectionHome.title.setText(items.name);
                            // The adapter is created on the first bind that finds history. Later
                            // binds give it the new history and call notifyDataSetChanged on it.
                            RecyclerView.Adapter current = this.recentAdapter;
                            if (current == null) {
                                WallpaperAdapter adapter = new WallpaperAdapter();
                                adapter.context = activity;
                                adapter.items = recentList;
                                adapter.dbHelper = new HistoryStore(activity);
                                this.recentAdapter = adapter;
                                LinearLayoutManager llm = new LinearLayoutManager(activity, 0, false);
                                sectionHome.list.setLayoutManager(llm);
                                sectionHome.list.setAdapter(this.recentAdapter);
                                break;
                            }
                            this.recentAdapter.items = recentList;
                            current.notifyDataSetChanged();
                            break;
                        }
                        // With empty history the row keeps whatever its list showed before;
                        // nothing is cleared.
                        Log.e("HomeAdapter", "onBindViewHolder: --> null");
                        break;
                    }
                    case 7: {
                        // Only the first banner of the row is used, so the row needs a non-empty
                        // banner list.
                        Banner banner = (Banner) items.getBannerList().get(0);
                        ImageItemViewHolder bannerHolder = (ImageItemViewHolder) holder;
                        // The badge shows only for users who are premium by neither check, and
                        // only for banner type_id "2" or "3" compared without regard to case.
                        // Every other case hides it, which also resets recycled holders.
                        if (!this.premiumManager.isPremium() && !PremiumUtils.isUserPremium()) {
                            if (banner.getType_id().equalsIgnoreCase("2")) {
                                bannerHolder.badge.setVisibility(View.VISIBLE);
                            } else if (banner.getType_id().equalsIgnoreCase("3")) {
                                bannerHolder.badge.setVisibility(View.VISIBLE);
                            } else {
                                bannerHolder.badge.setVisibility(View.GONE);
                            }
                        } else {
                            bannerHolder.badge.setVisibility(View.GONE);
                        }
                        bannerHolder.container.setOnClickListener(new BannerClickListener(this, banner));
                        // Glide loads with the application context, so the request is not tied to
                        // the activity's lifecycle, and the image cross-fades in.
                        com.bumptech.glide.Glide.with(activity.getApplicationContext()).load(banner.getPath()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(bannerHolder.thumbnail);
                        break;
                    }
                    case 8: {
                        FrameViewHolder frameHolder = (FrameViewHolder) holder;
                        AdsAnalyticsManager manager = AdsAnalyticsManager.instance;
                        FrameLayout frame = frameHolder.frame;
                        // Type 8 uses the native medium layout and passes null as the config's
                        // second argument, unlike type 3's banner config.
                        NativeAdStyle style = new NativeAdStyle(R.layout.zendavia_native_medium_view, false);
                        AdConfig config = new AdConfig(style, null);
                        manager.observeAdState(owner, new BannerRequest(frame, config));
                        break;
                    }
                    case 9: {
                        Banner ads = items.getBanner_localAd();
                        TitledItemViewHolder localAd1Holder = (TitledItemViewHolder) holder;
                        localAd1Holder.container.setOnClickListener(new LocalAdClickListener(this, ads));
                        com.bumptech.glide.Glide.with(activity.getApplicationContext()).load(ads.getPath()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(localAd1Holder.image);
                        // The title shows only when the ad has a non-empty action URL;
                        // TextUtils.isEmpty also treats null as empty. Visibility is set both ways
                        // because holders are recycled.
                        boolean empty = TextUtils.isEmpty(ads.getAction_url());
                        View title = localAd1Holder.title;
                        if (empty) {
                            title.setVisibility(View.GONE);
                            break;
                        }
                        title.setVisibility(View.VISIBLE);
                        break;
                    }
                    default:
                        break;
                }
            } else {
                // In type 0 rows, a row named exactly "Category" shows featured categories, and
                // every other name shows wallpapers.
                TitledListViewHolder homeHolder = (TitledListViewHolder) holder;
                homeHolder.title.setText(items.name);
                if (items.name.equals("Category")) {
                    // Re-reads featured categories from the cached user and refills the shared
                    // categories list, the same list object the carousel adapter was given.
                    List<Category> categoryList = MultiTargetListener.getInstance(activity).loadCachedUser().getCategory_feature();
                    updateCategories(categoryList);
                    CategoryAdapter categoryAdapter = new CategoryAdapter(activity, 1, this.categories);
                    homeHolder.list.setLayoutManager(new LinearLayoutManager(activity, 0, false));
                    homeHolder.list.setAdapter(categoryAdapter);
                } else {
                    // The checks run in order, so isStaticWall wins over the name test: a static
                    // row whose name contains "Live Wallpaper" still gets static settings.
                    if (items.isStaticWall) {
                        List<Wallpaper> testlist = items.getTestlist();
                        // Static rows use mode 0, no captions and the row's filter.
                        this.wallpaperAdapter = new WallpaperGridAdapter(activity, testlist, 0);
                        this.wallpaperAdapter.filter = items.getFilter();
                        WallpaperGridAdapter adapter = this.wallpaperAdapter;
                        adapter.showCaptions = false;
                        adapter.staticWall = true;
                    } else if (!TextUtils.isEmpty(items.getName()) && items.getName().contains("Live Wallpaper")) {
                        List<Wallpaper> testlist = items.getTestlist();
                        this.wallpaperAdapter = new WallpaperGridAdapter(activity, testlist, 0);
                        this.wallpaperAdapter.liveWall = true;
                    } else {
                        List<Wallpaper> testlist = items.getTestlist();
                        // Rows that are neither static nor named with "Live Wallpaper" use mode 5.
                        // The gif flag is set when the extra config enables gifs, otherwise
                        // liveWall is set; if loading that config throws, the error is printed and
                        // neither flag is set.
                        this.wallpaperAdapter = new WallpaperGridAdapter(activity, testlist, 5);
                        try {
                            if (MyWallsApplication.loadExtra().isGifEnable()) {
                                this.wallpaperAdapter.gifEnabled = true;
                            } else {
                                this.wallpaperAdapter.liveWall = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    homeHolder.list.setLayoutManager(new LinearLayoutManager(activity, 0, false));
                    // wallpaperAdapter keeps only this row's adapter; binding another type 0 row
                    // replaces it.
                    homeHolder.list.setAdapter(this.wallpaperAdapter);
                }
                // In both the category and the wallpaper case, the view-all text opens this row
                // through HomeItemClickListener.
                homeHolder.subtitle.setOnClickListener(new HomeItemClickListener(this, items));
            }
        }
    }

    /**
     * Inflates the layout for each view type and stores its child views in the holder's fields,
     * which onBindViewHolder then reads.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View homeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_layout_list, parent, false);
            TitledListViewHolder homeHolder = new TitledListViewHolder(homeView);
            homeHolder.title = (TextView) homeView.findViewById(R.id.idtextName);
            homeHolder.subtitle = (TextView) homeView.findViewById(R.id.idviewAll);
            homeHolder.list = (RecyclerView) homeView.findViewById(R.id.rvList);
            return homeHolder;
        }
        Activity activity = this.activity;
        View view;
        if (viewType == 2) {
            // Only one carousel holder exists at a time; every type 2 request gets it back until
            // release clears it.
            if (this.carouselHolder != null) {
                return this.carouselHolder;
            }
            // Inflated with a null parent, so the root gets no layout params from the XML; they
            // are set below to full width and wrapped height (-1, -2).
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category_carousal, null);
            PagerViewHolder carouselHolder = new PagerViewHolder(view);
            carouselHolder.pager = (RecyclerViewPager) view.findViewById(R.id.vpRecyclerView);
            // Carousel height is the screen width divided by 2.7 and cut to an int: a
            // 1080-pixel-wide screen gives 400 pixels.
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
            ((LinearLayout) view.findViewById(R.id.llCarousalParent)).getLayoutParams().height = (int) (((float) metrics.widthPixels) / 2.7f);
            this.carouselHolder = carouselHolder;
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            return this.carouselHolder;
        } else if (viewType == 3 || viewType == 8) {
            FrameViewHolder frameHolder = null;
            // Types 3 and 8 share this ad layout; only their bind step differs.
            view = LayoutInflater.from(activity).inflate(R.layout.home_native_ad, parent, false);
            frameHolder = new FrameViewHolder(view);
            TextView textView = (TextView) view.findViewById(R.id.textloading);
            FrameLayout frame = (FrameLayout) view.findViewById(R.id.fl_adplaceholder);
            frameHolder.frame = frame;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) frame.getLayoutParams();
            // The ad frame and the loading text both get value_2 margins on the left, right and
            // bottom and value_18 on top, converted to whole pixels.
            layoutParams.setMargins((int) this.activity.getResources().getDimension(R.dimen.value_2), (int) this.activity.getResources().getDimension(R.dimen.value_18), (int) this.activity.getResources().getDimension(R.dimen.value_2), (int) this.activity.getResources().getDimension(R.dimen.value_2));
            frameHolder.frame.setLayoutParams(layoutParams);
            ViewGroup.MarginLayoutParams textViewLayoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
            textViewLayoutParams.setMargins((int) this.activity.getResources().getDimension(R.dimen.value_2), (int) this.activity.getResources().getDimension(R.dimen.value_18), (int) this.activity.getResources().getDimension(R.dimen.value_2), (int) this.activity.getResources().getDimension(R.dimen.value_2));
            textView.setLayoutParams(textViewLayoutParams);
            return frameHolder;
        } else if (viewType == 4) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview, parent, false);
            ListHeaderViewHolder section2Holder = new ListHeaderViewHolder(view);
            section2Holder.title = view.findViewById(R.id.idviewAll);
            section2Holder.list = section2Holder.itemView.findViewById(R.id.rvList);
            // The l2 view is hidden in both types 4 and 5, which share item_recyclerview.
            section2Holder.itemView.findViewById(R.id.l2).setVisibility(View.GONE);
            return section2Holder;
        } else if (viewType == 5) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview, parent, false);
            ListSectionViewHolder section1Holder = new ListSectionViewHolder(view);
            section1Holder.list = section1Holder.itemView.findViewById(R.id.rvList);
            section1Holder.itemView.findViewById(R.id.l2).setVisibility(View.GONE);
            // For type 5, moreButton is the name view and title is the view-all view.
            section1Holder.moreButton = view.findViewById(R.id.idtextName);
            section1Holder.title = view.findViewById(R.id.idviewAll);
            return section1Holder;
        } else if (viewType == 6) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_layout_list, parent, false);
            TitledSectionViewHolder homeHolder1 = new TitledSectionViewHolder(view);
            homeHolder1.title = view.findViewById(R.id.idtextName);
            homeHolder1.subtitle = view.findViewById(R.id.idviewAll);
            homeHolder1.list = view.findViewById(R.id.rvList);
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.home_layout);
            return homeHolder1;
        } else if (viewType == 7) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_view, parent, false);
            ImageItemViewHolder itemViewHolder1 = new ImageItemViewHolder(view);
            itemViewHolder1.thumbnail = (ImageView) view.findViewById(R.id.img_banner);
            itemViewHolder1.badge = (ImageView) view.findViewById(R.id.img_ribben);
            itemViewHolder1.container = (RelativeLayout) view.findViewById(R.id.card);
            // Full width and wrapped height, the same as the carousel holder.
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            return itemViewHolder1;
        } else if (viewType != 9) {
            return null;
        } else {
            // Inflated with a null parent, like the carousel.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_advertise_home, null);
            TitledItemViewHolder localAd1Holder = new TitledItemViewHolder(view);
            localAd1Holder.title = (TextView) view.findViewById(R.id.txt_ad);
            localAd1Holder.image = (ImageView) view.findViewById(R.id.img_cat);
            localAd1Holder.container = (RelativeLayout) view.findViewById(R.id.ll_category);
            return localAd1Holder;
        }
    }
}
