/*
 * Shows a row of wallpaper cards, each with a close icon, and with a play icon for types "1" and
 * "2". onBindViewHolder picks the image path by the wallpaper's type string, prefixes relative
 * paths with imageBaseUrl, and hands the result to AppUtils.loadImage. onCreateViewHolder inflates
 * a card with a fixed size and horizontal margins. Card taps go through a push-down animation to
 * WallpaperClickListener, and close-icon taps go to OptionClickListener; both receive the bound
 * position.
 */
package app.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.thekhaeng.pushdownanim.PushDownAnim;
import storage.HistoryStore;
import app.ui.util.AppUtils;

import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.R;

import java.util.ArrayList;

public final class WallpaperAdapter extends RecyclerView.Adapter {

    public HistoryStore dbHelper;
    public Context context;
    /**
     * Prefix for relative image paths; it is replaced with an empty string when
     * AppUtils.isEmptyOrNull reports it, before any path is joined to it.
     */
    public String imageBaseUrl;
    /**
     * Must not be null, since getItemCount reads its size directly.
     */
    public ArrayList<Wallpaper> items;
    public int layoutMode;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        WallpaperHolder wallpaperHolder = (WallpaperHolder) viewHolder;
        Wallpaper wallpaper = this.items.get(i);
        ImageView imageView = wallpaperHolder.playIcon;
        View cardView = wallpaperHolder.cardView;
        // The play icon is hidden first because holders are recycled; only types "1" and "2" show
        // it again.
        imageView.setVisibility(View.GONE);
        // Type "0" uses the small static image; the type string must not be null.
        if (wallpaper.getType().equalsIgnoreCase("0")) {
            String img_path_small_static = wallpaper.getImg_path_small_static();
            if (!TextUtils.isEmpty(img_path_small_static)) {
                if (AppUtils.isEmptyOrNull(this.imageBaseUrl)) {
                    this.imageBaseUrl = "";
                }
                // Paths not starting with "http" get the base prefixed, so base "media/" and path
                // "a.jpg" give "media/a.jpg".
                String str = !img_path_small_static.startsWith("http") ? this.imageBaseUrl + img_path_small_static : img_path_small_static;
                // An id of "-100" skips the prefix and uses the thumbnail path unchanged.
                if (wallpaper.getImgId().equalsIgnoreCase("-100"))
                    str = wallpaper.getImgPathThumbnail();

                AppUtils.loadImage(context,str, wallpaperHolder.bannerView);
            }
        } else if (wallpaper.getType().equalsIgnoreCase("1")) {
            // Type "1" shows the play icon and builds its address from the thumbnail path,
            // following the same prefix and "-100" rules.
            imageView.setVisibility(View.VISIBLE);
            String imgPathThumbnail = wallpaper.getImgPathThumbnail();
            if (!TextUtils.isEmpty(imgPathThumbnail)) {
                if (AppUtils.isEmptyOrNull(this.imageBaseUrl)) {
                    this.imageBaseUrl = "";
                }
                String str2 = !imgPathThumbnail.startsWith("http") ? this.imageBaseUrl + imgPathThumbnail : imgPathThumbnail;
                if (wallpaper.getImgId().equalsIgnoreCase("-100")) {
                    str2 = wallpaper.getImgPathThumbnail();
                }
                AppUtils.loadImage(context,str2, wallpaperHolder.bannerView);

            }
        } else if (wallpaper.getType().equalsIgnoreCase("2")) {
            // Type "2" shows the parallax icon and loads thumb_img as is, without the base prefix;
            // any other type loads no image.
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.ic_parallax_small);
            String thumb_img = wallpaper.getThumb_img();
            if (!TextUtils.isEmpty(thumb_img)) {
                AppUtils.loadImage(context,thumb_img, wallpaperHolder.bannerView);
            }
        }
        ((WallpaperHolder) viewHolder).itemView.findViewById(R.id.close_icon).setVisibility(View.VISIBLE);
        ((WallpaperHolder) viewHolder).itemView.findViewById(R.id.close_icon).setOnClickListener(new OptionClickListener(this,i,1));
        // The listeners capture position i at bind time; if the animation cannot be attached, the
        // card gets a listener that ignores taps.
        try {

            PushDownAnim animation = PushDownAnim.setPushDownAnimTo(cardView);
            animation.setScale(PushDownAnim.DEFAULT_PUSH_SCALE);
            animation.setDurationPush(50);
            animation.setDurationRelease(125);
            animation.setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR).setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR);
            animation.setOnClickListener(new WallpaperClickListener(this, i, wallpaper));
        } catch (Exception e) {
            e.printStackTrace();
            cardView.setOnClickListener(new NoOpClickListener());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        WallpaperHolder viewHolder = new WallpaperHolder(LayoutInflater.from(this.context).inflate(R.layout.list_wallpaper, viewGroup, false));
        viewHolder.playIcon = viewHolder.itemView.findViewById(R.id.img_play);
        viewHolder.bannerView = viewHolder.itemView.findViewById(R.id.img_banner);
        viewHolder.itemView.findViewById(R.id.rl_photos);
        viewHolder.lockView = viewHolder.itemView.findViewById(R.id.rlLock);
        CardView cardView = viewHolder.itemView.findViewById(R.id.card_main);
        viewHolder.cardView = cardView;
        // Selection marks are hidden on every card.
        viewHolder.itemView.findViewById(R.id.selection_image).setVisibility(View.GONE);
        ((ViewGroup.MarginLayoutParams) viewHolder.cardView.getLayoutParams()).setMargins((int) this.context.getResources().getDimension(R.dimen.value_4), 0, (int) this.context.getResources().getDimension(R.dimen.value_4), 0);
        // Each card gets value_4 margins on the left and right only, then a fixed width and height
        // from wallpaper_width and wallpaper_height.
        viewHolder.cardView.requestLayout();
        viewHolder.cardView.getLayoutParams().width = (int) this.context.getResources().getDimension(R.dimen.wallpaper_width);
        viewHolder.cardView.getLayoutParams().height = (int) this.context.getResources().getDimension(R.dimen.wallpaper_height);
        return viewHolder;

    }
}
