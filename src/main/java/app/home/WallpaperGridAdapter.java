/*
 * Shows a list of Wallpaper items in a RecyclerView, one of four view types per item, where home
 * rows get fixed-size cards and grids get cells sized to their column. Callers set the public
 * flags before binding, and each bind runs updateMode so the flags settle into isLiveMode,
 * isViewPager, isPrimary and the pager's search, filter and category values. Binding loads the
 * thumbnail through Glide, shows the badges and tags the card with its position. A single
 * WallpaperGridClickListener reads that tag back and opens the item.
 */
package app.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.ads.AdsAnalyticsManager;
import ads.banner.AdConfig;
import ads.banner.BannerRequest;
import ads.banner.NativeAdStyle;
import app.ui.util.WallpaperSettings;

import hd.wallpaper.live.parallax.Model.Category;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpaper grid and home-row adapter. viewMode: 0 home row, 1 list grids, 3 selection of
 * saved files (auto changer), 4 charging list, 5 home row with gif previews. Each cell carries its
 * position as its tag and opens through WallpaperGridClickListener. Items with id "-99" are the
 * loading footer, "-1" and "-2" full-width spacer rows, and native-ad items hold an ad.
 */
public final class WallpaperGridAdapter extends RecyclerView.Adapter {
    /**
     * These values are returned by getItemViewType and switched on in onCreateViewHolder, so the
     * two methods must change together.
     */
    public static final int TYPE_WALLPAPER = 0;
    public static final int TYPE_LOADING = 1;
    public static final int TYPE_AD = 2;
    public static final int TYPE_SPACER = 3;

    public Activity context;
    public List<Wallpaper> wallpapers;
    public int viewMode;
    public int selectedPosition;

    /** 4D list: taps need the rotation sensor and premium, and open the parallax screen. */
    public boolean isLiveMode;
    /** Static list: taps open the wallpaper pager. */
    public boolean isViewPager;
    /** The pager pages by category (type 0) rather than by filter (type 1). */
    public boolean isPrimary;
    public String searchKeyword;
    public String filter;
    public String categoryId;
    /** Prefix for relative thumbnail names; the server gives full URLs. */
    public String thumbnailPath = "";

    public boolean showCaptions = true;
    public boolean staticWall;
    public boolean liveWall;
    public boolean gifEnabled;
    public boolean useSimpleMode;
    public String headingText;
    public String categoryName;
    public boolean categoryCall;
    public boolean searchActivity;
    public boolean byCategory;
    public String query;
    public boolean showFooter;
    public boolean isVideoWall;
    public boolean is4D;
    public boolean isStatic;
    public boolean isLive;
    public boolean isFourD;
    public ArrayList<Category> categories;

    /**
     * One listener serves every cell, so it knows the tapped item only from the card's tag.
     */
    public final WallpaperGridClickListener clickListener;

    public WallpaperGridAdapter(Activity context, List<Wallpaper> wallpapers, int viewMode) {
        this.context = context;
        this.wallpapers = wallpapers;
        this.viewMode = viewMode;
        this.clickListener = new WallpaperGridClickListener(this);
    }

    /**
     * Works out from the flags the callers set how a tap opens an item.
     */
    public final void updateMode() {
        // is4D and isFourD both turn on live mode, and the two tap modes are always opposites.
        this.isLiveMode = this.is4D || this.isFourD;
        this.isViewPager = !this.isLiveMode;
        // isPrimary is only ever set to true here, never back to false. For example, a search
        // screen with categoryCall copies categoryName into categoryId, while a plain search
        // copies headingText into searchKeyword.
        if (this.searchActivity) {
            if (this.categoryCall) {
                this.isPrimary = true;
                this.categoryId = this.categoryName;
            } else {
                this.searchKeyword = this.headingText;
            }
        } else if (this.byCategory) {
            this.isPrimary = true;
        } else if (TextUtils.isEmpty(this.filter)) {
            // The query fills filter only while filter is empty, so once filter is set later binds
            // keep it.
            this.filter = this.query;
        }
    }

    public final void release() {
        if (this.categories != null) {
            this.categories.clear();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no other method is called on it.
        return this.wallpapers == null ? 0 : this.wallpapers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The ad check runs before the id checks, so an ad item is TYPE_AD whatever its id.
        Wallpaper wallpaper = this.wallpapers.get(position);
        if (wallpaper.isNativeAd())
            return TYPE_AD;
        String id = wallpaper.getImgId();
        if (id != null && id.equalsIgnoreCase("-99"))
            return TYPE_LOADING;
        if (id != null && (id.equalsIgnoreCase("-1") || id.equalsIgnoreCase("-2")))
            return TYPE_SPACER;
        return TYPE_WALLPAPER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_LOADING) {
            return new LoadingViewHolder(inflater.inflate(R.layout.item_loading_bottom, parent, false));
        }
        if (viewType == TYPE_SPACER) {
            View view = new View(parent.getContext());
            // Zero height with full width means the spacer takes a row slot but draws nothing.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return new EmptyViewHolder(view);
        }
        if (viewType == TYPE_AD) {
            View view = inflater.inflate(R.layout.google_native_ad, parent, false);
            AdContainerViewHolder holder = new AdContainerViewHolder(view);
            // The holder does not find its own container, so it is assigned here for
            // onBindViewHolder to use.
            holder.adContainer = view.findViewById(R.id.fl_adplaceholder);
            return holder;
        }
        View view = inflater.inflate(R.layout.list_wallpaper, parent, false);
        WallpaperGridViewHolder holder = new WallpaperGridViewHolder(view);
        holder.cardView = view.findViewById(R.id.card_main);
        holder.thumbnail = view.findViewById(R.id.img_banner);
        holder.overlay = view.findViewById(R.id.rl_photos);
        holder.lockIcon = view.findViewById(R.id.rlLock);
        holder.liveIcon = view.findViewById(R.id.img_play);
        holder.selectedIcon = view.findViewById(R.id.selection_image);
        // The close icon in the shared layout is hidden on every cell this adapter creates.
        view.findViewById(R.id.close_icon).setVisibility(View.GONE);
        ViewGroup.LayoutParams params = holder.cardView.getLayoutParams();
        if (this.viewMode == 0 || this.viewMode == 5) {
            // Home rows scroll sideways with cards of a fixed size.
            params.width = (int) this.context.getResources().getDimension(R.dimen.wallpaper_width);
            params.height = (int) this.context.getResources().getDimension(R.dimen.wallpaper_height);
            ((ViewGroup.MarginLayoutParams) params).setMargins((int) this.context.getResources().getDimension(R.dimen.value_4), 0, (int) this.context.getResources().getDimension(R.dimen.value_4), 0);
        } else {
            // Grid cells fill their column, in the screen's proportions.
            int width = parent.getResources().getDisplayMetrics().widthPixels / WallpaperSettings.retryCount;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = (int) (width * 1.7f);
        }
        holder.cardView.setLayoutParams(params);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // This runs on every bind, so a flag changed after construction takes effect on the next
        // bind.
        updateMode();
        Wallpaper wallpaper = this.wallpapers.get(position);
        if (viewHolder instanceof AdContainerViewHolder) {
            AdContainerViewHolder adHolder = (AdContainerViewHolder) viewHolder;
            // The ad is only requested when the activity is a LifecycleOwner; otherwise the
            // container stays empty.
            if (this.context instanceof LifecycleOwner) {
                AdsAnalyticsManager.instance.observeAdState((LifecycleOwner) this.context,
                        new BannerRequest(adHolder.adContainer,
                                new AdConfig(new NativeAdStyle(R.layout.zendavia_native_medium_view, false), null)));
            }
            return;
        }
        if (!(viewHolder instanceof WallpaperGridViewHolder)) {
            return;
        }
        WallpaperGridViewHolder holder = (WallpaperGridViewHolder) viewHolder;
        boolean isVideo = !TextUtils.isEmpty(wallpaper.getVideoPath());
        // A video path or live mode shows the play icon. Only live mode changes its image, so
        // other modes keep the layout's default.
        holder.liveIcon.setVisibility(isVideo || this.isLiveMode ? View.VISIBLE : View.GONE);
        if (this.isLiveMode) {
            holder.liveIcon.setImageResource(R.mipmap.ic_parallax_small);
        }
        holder.lockIcon.setVisibility("1".equals(wallpaper.getIs_lock()) ? View.VISIBLE : View.GONE);
        holder.selectedIcon.setVisibility(this.viewMode == 3 && wallpaper.isSelected() ? View.VISIBLE : View.GONE);

        String path = wallpaper.getImgPathThumbnail();
        // thumb_img is used when the thumbnail path is empty and, in live mode, whenever thumb_img
        // is present.
        if (TextUtils.isEmpty(path) || (this.isLiveMode && !TextUtils.isEmpty(wallpaper.getThumb_img()))) {
            path = wallpaper.getThumb_img();
        }
        // Only relative names get the prefix. For example, "a.jpg" with thumbnailPath "thumbs/"
        // becomes "thumbs/a.jpg", while paths starting with "http" or "/" pass unchanged.
        if (!TextUtils.isEmpty(path) && !path.startsWith("http") && !path.startsWith("/") && !TextUtils.isEmpty(this.thumbnailPath)) {
            path = this.thumbnailPath + path;
        }
        // Loading is skipped once the activity is finishing, since Glide ties the request to that
        // activity's lifecycle.
        if (!TextUtils.isEmpty(path) && this.context != null && !this.context.isFinishing()) {
            // Plain load lets Glide play animated GIFs, while asBitmap decodes a single still
            // frame.
            if (this.gifEnabled) {
                Glide.with(this.context).load(path).into(holder.thumbnail);
            } else {
                Glide.with(this.context).asBitmap().load(path).into(holder.thumbnail);
            }
        } else {
            if (this.context != null && !this.context.isFinishing()) {
                // Clearing cancels any pending load for this recycled view, so an earlier item's
                // image cannot arrive in it later.
                Glide.with(this.context).clear(holder.thumbnail);
            }
            holder.thumbnail.setImageDrawable(null);
        }

        // The position is stored as a string because WallpaperGridClickListener parses it with
        // Integer.parseInt, and it is the position at bind time.
        holder.cardView.setTag(String.valueOf(position));
        holder.cardView.setOnClickListener(this.clickListener);
    }
}
