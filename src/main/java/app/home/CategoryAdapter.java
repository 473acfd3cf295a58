/*
 * Shows a list of Category items in a RecyclerView in one of four layouts, chosen by the
 * layoutMode passed to the constructor, with native ad rows mixed in. getItemViewType gives each
 * row a view type: 4 for ad rows, otherwise the layout mode. onCreateViewHolder inflates the
 * matching layout into a holder, and onBindViewHolder casts the holder back by that same type and
 * fills in title, image and click handling. The Context must be an Activity, and for ad rows an
 * AppCompatActivity, because binding casts it. The constructor measures the screen once to set
 * itemHeight, which type 0 rows use as their height.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdsAnalyticsManager;
import com.thekhaeng.pushdownanim.PushDownAnim;
import imageoptions.SharedPrefs;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import callbacks.ClickFinishListener;
import ads.banner.AdConfig;
import ads.banner.BannerRequest;
import ads.banner.NativeAdStyle;
import prefs.AppPreferences;
import app.ui.util.AppUtils;

import hd.wallpaper.live.parallax.Model.Category;
import hd.wallpaper.live.parallax.R;

import java.util.ArrayList;
import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * View type from the most recent getItemViewType call; it is overwritten for each position
     * asked about, so it describes the last row computed rather than any particular row.
     */
    public int currentViewType;
    /**
     * One listener shared by every type 1 card, built in the constructor with this adapter.
     */
    public final ClickFinishListener clickHandler;
    /**
     * Used for inflating, Glide loads, colors and resources; binding casts it to Activity, and ad
     * rows cast it to AppCompatActivity.
     */
    public Context context;
    /**
     * Row height in pixels for type 0 rows, the screen width divided by 2.66; it stays 0 if
     * measuring fails, and 0 means the layout's own height is kept.
     */
    public int itemHeight;
    public final LayoutInflater inflater;
    /**
     * The list passed to the constructor, kept by reference; a null list reports a count of 0, so
     * no other method is asked about a row.
     */
    public final List<Category> categories;
    /**
     * Fixed at construction; for every non-ad row, mode 0, 1, 2 or 5 becomes the view type of the
     * same number.
     */
    public final int layoutMode;

    @Override
    public int getItemCount() {
        return this.categories == null ? 0 : this.categories.size();
    }

    /**
     * RecyclerView calls this before creating or binding a row, and onBindViewHolder calls it
     * again to pick its branch.
     */
    @Override
    public int getItemViewType(int i) {

        // Ad rows take precedence over the layout mode, so an ad in any mode gets type 4 and the
        // ad container holder.
        if (((Category) this.categories.get(i)).isNativeAd()) {
            this.currentViewType = 4;
            return 4;
        }

        // Every non-ad row gets the same type, equal to layoutMode; a mode outside 0, 1, 2 and 5
        // returns -1.
        int i2 = this.layoutMode;
        if (i2 != 0) {
            if (i2 != 1) {
                if (i2 != 2) {
                    if (i2 != 5) {
                        return -1;
                    }
                    this.currentViewType = 5;
                    return 5;
                }
                this.currentViewType = 2;

                return 2;
            }
            this.currentViewType = 1;
            return 1;
        }
        this.currentViewType = 0;
        return 0;
    }

    /**
     * Branches on the view type and casts the holder to the class onCreateViewHolder made for it;
     * each card type sets its title, image, text color and click handling in its own way.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ClickFinishListener clickListener = this.clickHandler;
        List<Category> list = this.categories;
        Category category = (Category) list.get(i);
        AppPreferences preferences = AppPreferences.getInstance(this.context);
        // Recomputes the type exactly as getItemViewType did for onCreateViewHolder, so each cast
        // below matches the holder built for this position.
        int i2 = getItemViewType(i);
        if (i2 != 0) {
            if (i2 != 1) {
                if (i2 != 2) {
                    if (i2 != 4) {
                        if (i2 == 5 && !((Category) list.get(i)).isNativeAd()) {
                            category.getImage_path_home();
                            CategoryHolder categoryHolder = (CategoryHolder) viewHolder;
                            categoryHolder.titleView.setText(category.getName());
                            // Theme mode 0 gives black text and 1 gives white; any other value
                            // leaves the text color as it was.
                            if (preferences.getThemeMode() == 0) {
                                categoryHolder.titleView.setTextColor(ContextCompat.getColor(this.context, R.color.black));
                            } else if (preferences.getThemeMode() == 1) {
                                categoryHolder.titleView.setTextColor(ContextCompat.getColor(this.context, R.color.white));
                            }
                            // Type 5 cards hand getImagePath to AppUtils.loadImage, while quote
                            // cards below load getImagePathNew through Glide directly.
                            AppUtils.loadImage(this.context, category.getImagePath(), categoryHolder.imageView);
                            // If the push-down animation cannot be attached, the catch sets a
                            // plain click listener built with the same category, so the card still
                            // responds to taps.
                            try {
                                PushDownAnim animation = PushDownAnim.setPushDownAnimTo(((CategoryHolder) viewHolder).cardView);
                                animation.setScale(PushDownAnim.DEFAULT_PUSH_SCALE);
                                // The press shrinks the card to the library's default scale over
                                // 50 and releases over 125, both with the library's default
                                // interpolator.
                                animation.setDurationPush(50);
                                animation.setDurationRelease(125);
                                animation.setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR).setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR);
                                animation.setOnClickListener(new CategoryCardClickListener(this, category));
                            } catch (Exception e) {
                                e.printStackTrace();
                                categoryHolder.cardView.setOnClickListener(new CategoryCardFallbackClickListener(this, category));
                            }
                        }
                    } else {
                        // The ad placeholder frame is handed to AdsAnalyticsManager together with
                        // the medium native ad layout; the cast means ad rows need an
                        // AppCompatActivity host.
                        AdContainerViewHolder adHolder = (AdContainerViewHolder) viewHolder;
                        AdsAnalyticsManager.instance.observeAdState((AppCompatActivity) this.context,
                                new BannerRequest(adHolder.adContainer,
                                new AdConfig(new NativeAdStyle(R.layout.zendavia_native_medium_view, false), null)));
                    }
                } else if (!((Category) this.categories.get(i)).isNativeAd()) {
                    // The quote image loads with a cross-fade; the title and its theme color are
                    // set after the click handling.
                    Glide.with(this.context)
                            .load(category.getImagePathNew()).transition(DrawableTransitionOptions.withCrossFade())
                            .into(((QuoteHolder) viewHolder).imageView);

                    try {
                        PushDownAnim animation = PushDownAnim.setPushDownAnimTo(((QuoteHolder) viewHolder).cardView);
                        animation.setScale(PushDownAnim.DEFAULT_PUSH_SCALE);
                        animation.setDurationPush(50);
                        animation.setDurationRelease(125);
                        animation.setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR).setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR);
                        animation.setOnClickListener(new QuoteCardClickListener(this,category));
                    } catch (Exception e) {
                        e.printStackTrace();

                        ((QuoteHolder) viewHolder).cardView.setOnClickListener(new QuoteCardFallbackClickListener(this, category));
                    }

                    ((QuoteHolder) viewHolder).titleView.setText(category.getName());
                    if (preferences.getThemeMode() == 0) {
                        ((QuoteHolder) viewHolder).titleView.setTextColor(ContextCompat.getColor(this.context, R.color.black));
                    } else if (preferences.getThemeMode() == 1) {
                        ((QuoteHolder) viewHolder).titleView.setTextColor(ContextCompat.getColor(this.context, R.color.white));
                    }
                }
            } else {
                // Type 1 carousel card: the image loads only when its path is non-empty and the
                // host Activity is not finishing, and a Glide failure is caught and only logged.
                CategoryViewHolder viewHolder2 = (CategoryViewHolder) viewHolder;
                viewHolder2.titleView.setText(category.getName());
                try {
                    if (!TextUtils.isEmpty(category.getImagePath()) && this.context != null && !((Activity) this.context).isFinishing()) {
                        Glide.with(this.context).load(category.getImagePath()).transition(DrawableTransitionOptions.withCrossFade())
                                .apply(new RequestOptions()).into(viewHolder2.imageView);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

                // Tags the card with a value built from position i before the shared clickHandler
                // is attached; unlike the other card types, no per-category listener is made here.
                String tag = SharedPrefs.concat(i, "");
                View view = viewHolder2.cardView;
                view.setTag(tag);
                try {
                    PushDownAnim animation2 = PushDownAnim.setPushDownAnimTo(view);
                    animation2.setScale(PushDownAnim.DEFAULT_PUSH_SCALE);
                    animation2.setDurationPush(50);
                    animation2.setDurationRelease(125);
                    animation2.setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR).setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR);
                    animation2.setOnClickListener(clickListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The fallback keeps the same shared listener when the animation setup throws.
                    view.setOnClickListener(clickListener);
                }
            }
        } else {
            // Type 0 tile: image and title are set only while the host Activity is alive, but the
            // progress bar is hidden and the click listener set either way.
            WallpaperViewHolder listHolder = (WallpaperViewHolder) viewHolder;
            Context context2 = this.context;
            if (context2 != null && !((Activity) context2).isFinishing()) {
                if (this.layoutMode == 1) {
                    if (!TextUtils.isEmpty(category.getIs_display()) && category.getIs_display().equalsIgnoreCase("1")) {
                        listHolder.titleView.setText(category.getName());
                        listHolder.overlayView.setVisibility(View.VISIBLE);
                    } else {
                        listHolder.imageView.setForeground(null);
                        listHolder.titleView.setText("");
                        listHolder.overlayView.setVisibility(View.GONE);
                    }


                    if (!TextUtils.isEmpty(category.getImagePath())) {
                        Glide.with(this.context).load(category.getImagePath()).transition(DrawableTransitionOptions.withCrossFade())
                                .apply(new RequestOptions()).into(listHolder.imageView);
                    }
                } else {
                    // An is_display of "1", ignoring case, shows the title over the gradient
                    // overlay; any other value, empty or null included, clears the foreground and
                    // title and hides the overlay, so a recycled tile does not keep the previous
                    // row's title.
                    if (!TextUtils.isEmpty(category.getIs_display()) && category.getIs_display().equalsIgnoreCase("1")) {
                        listHolder.overlayView.setVisibility(View.VISIBLE);
                        listHolder.titleView.setText(category.getName());
                    } else {
                        listHolder.imageView.setForeground(null);
                        listHolder.overlayView.setVisibility(View.GONE);
                        listHolder.titleView.setText("");
                    }

                    // The tile image comes from getImagePathNew; with an empty path no load
                    // starts.
                    if (!TextUtils.isEmpty(category.getImagePathNew())) {
                        Glide.with(this.context).load(category.getImagePathNew()).transition(DrawableTransitionOptions.withCrossFade())
                                .apply(new RequestOptions()).into(listHolder.imageView);
                    }
                }
            }
            listHolder.progressBar.setVisibility(View.GONE);
            CategoryOpenClickListener openListener = new CategoryOpenClickListener(this, category);
            ((WallpaperViewHolder) viewHolder).cardView.setOnClickListener(openListener);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View viewInflate;
        RecyclerView.ViewHolder holder = null;
        // Each case inflates the layout for its view type and copies the child views that binding
        // needs into the holder's fields; binding reads only those fields.
        switch (i) {
            case 0:
                viewInflate = this.inflater.inflate(R.layout.item_category_list,viewGroup, false);
                Context context2 = this.context;
                WallpaperViewHolder listHolder = new WallpaperViewHolder(viewInflate);
                listHolder.container = (View)viewInflate;
                listHolder.imageView = viewInflate.findViewById(R.id.postImage);
                listHolder.progressBar = viewInflate.findViewById(R.id.progress);
                RelativeLayout relativeLayout = viewInflate.findViewById(R.id.ll_selector);

                listHolder.overlayView = viewInflate.findViewById(R.id.view_gradiant);
                listHolder.titleView = viewInflate.findViewById(R.id.tvTitle);
                RelativeLayout relativeLayout3 = viewInflate.findViewById(R.id.rellayout);
                CardView cardView = viewInflate.findViewById(R.id.card_view);
                if (this.layoutMode == 1) {
                    cardView.setRadius(context2.getResources().getDimension(R.dimen.value_8));
                    listHolder.titleView.setTextSize(0, (float) ((int) context2.getResources().getDimension(R.dimen.small_text_size3)));
                    int i2 = this.itemHeight;
                    if (i2 != 0) {
                        relativeLayout3.getLayoutParams().height = i2;
                    }
                } else {
                    // Applies the measured itemHeight to the inner container, for example 406
                    // pixels on a 1080-pixel-wide screen; 0 keeps the layout height, and the try
                    // catches a failure such as null layout params.
                    int i3 = this.itemHeight;
                    if (i3 != 0) {
                        try {
                            relativeLayout3.getLayoutParams().height = i3;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                listHolder.cardView = viewInflate.findViewById(R.id.card_view);
                holder = listHolder;
                break;
            case 1:
                viewInflate = this.inflater.inflate(R.layout.list_item_carousal,viewGroup, false);

                // Carousel holder for type 1 rows, later bound with the shared clickHandler.
                CategoryViewHolder viewHolder = new CategoryViewHolder((View)viewInflate);
                viewHolder.titleView = (TextView)viewInflate.findViewById(R.id.tvTitle);
                viewHolder.imageView = (ImageView)viewInflate.findViewById(R.id.img_cat);
                viewHolder.cardView = (CardView)viewInflate.findViewById(R.id.card_view);
                RelativeLayout relativeLayout2 = viewInflate.findViewById(R.id.ll_category);
                holder = viewHolder;
                break;
            case 2:
                viewInflate = this.inflater.inflate(R.layout.item_quotes, viewGroup, false);
                QuoteHolder quoteHolder = new QuoteHolder((View)viewInflate);
                quoteHolder.imageView = (ImageView)viewInflate.findViewById(R.id.imageview);
                quoteHolder.titleView = (TextView)viewInflate.findViewById(R.id.cate_name);
                quoteHolder.cardView = (CardView)viewInflate.findViewById(R.id.quotes_card);
                holder = quoteHolder;
                break;
            case 4:
                // Ad row: only the placeholder frame is kept in the holder, and the ad is placed
                // into it at bind time.
                viewInflate = LayoutInflater.from(this.context).inflate(R.layout.google_native_ad, viewGroup, false);
                AdContainerViewHolder nativeViewHolder = new AdContainerViewHolder(viewInflate);
                LinearLayout unifiedNativeAdView = viewInflate.findViewById(R.id.ad_unit);
                TextView textView = viewInflate.findViewById(R.id.textloading);
                nativeViewHolder.adContainer = viewInflate.findViewById(R.id.fl_adplaceholder);

                holder = nativeViewHolder;
                break;
            case 5:
                // Type 5 category card, bound with a per-category click listener.
                viewInflate = this.inflater.inflate(R.layout.home_category_layout,viewGroup, false);

                CategoryHolder categoryHolder = new CategoryHolder((View)viewInflate);
                categoryHolder.titleView = (TextView)viewInflate.findViewById(R.id.catName);
                categoryHolder.imageView = (ImageView)viewInflate.findViewById(R.id.imageview);
                categoryHolder.cardView = (CardView)viewInflate.findViewById(R.id.cardview);
                holder = categoryHolder;
                break;
        }
        return (RecyclerView.ViewHolder)holder;
    }

    public CategoryAdapter(Context context2, int i, ArrayList<Category> arrayList) {
        // The shared click handler for type 1 cards is created with this adapter before any row
        // exists.
        this.clickHandler = new ClickFinishListener(this,13);
        this.context = context2;
        this.inflater = LayoutInflater.from(context2);
        this.layoutMode = i;
        this.categories = arrayList;

        // The screen width divided by 2.66 and truncated gives itemHeight: 1080 gives 406 and 720
        // gives 270. If the context is not an Activity, the cast throws, the exception is logged,
        // and itemHeight stays 0.
        try {
            Point point = new Point();
            ((Activity) context2).getWindowManager().getDefaultDisplay().getSize(point);
            this.itemHeight = (int) (((float) point.x) / 2.66f);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
