/*
 * Shows wallpaper thumbnails in a RecyclerView, with a loading row for items whose id is "-99".
 * getItemViewType gives those rows type 1 and all others type 2; onCreateViewHolder builds a
 * LoadingHolder or an ImageItemHolder to match, and onBindViewHolder fills only the image rows.
 * Each image row loads its picture through a chain of three Glide requests and hides its loading
 * view through ImageLoadListener.
 */
package app.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import action.WallpaperActionListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.R;

import java.util.List;

public final class PhotoDetailAdapter extends RecyclerView.Adapter {
    /**
     * Static, so every instance shares them; while either one is 0, the image keeps the size from
     * its layout.
     */
    public static int imageHeight;
    public static int imageWidth;
    public Context context;
    /**
     * May be null, in which case the adapter reports 0 rows.
     */
    public List<Wallpaper> items;

    @Override
    public int getItemCount() {
        List<Wallpaper> list = this.items;
        return list != null ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int i) {
        // A "-99" id marks a loading row (type 1), and every other id marks an image row (type 2);
        // the id must not be null.
        if (this.items.get(i).getImgId().equals("-99")) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        int itemViewType = getItemViewType(i);
        Wallpaper wallpaper = this.items.get(i);
        // Only type 2 rows are bound, because loading rows need no data.
        if (itemViewType != 1 && itemViewType == 2) {
            ((ImageItemHolder) viewHolder).loadingView.setVisibility(View.VISIBLE);
            String imgPathThumbnail = wallpaper.getImgPathThumbnail();
            ((ImageItemHolder) viewHolder).cardView.setOnClickListener(new WallpaperActionListener(1,  this, wallpaper));

            ((ImageItemHolder) viewHolder).loadingView.setVisibility(View.VISIBLE);
            ((ImageItemHolder) viewHolder).loadingView.setVisibility(View.VISIBLE);
            // The loading view is shown before loading and hidden by this listener when a request
            // succeeds or fails; with an empty thumbnail path no request is made, so it stays
            // visible.
            ImageLoadListener imageLoadListener = new ImageLoadListener((ImageItemHolder) viewHolder);
            DrawableTransitionOptions options = DrawableTransitionOptions.withCrossFade();
            // Tries the thumbnail first, then the small static path if that fails, then the UHD
            // static path; each request shares the same listener and cross-fade.
            if (!TextUtils.isEmpty(imgPathThumbnail)) {
                String img_path_small_static = wallpaper.getImg_path_small_static();
                String img_path_uhd_static = wallpaper.getImg_path_uhd_static();
                Glide.with(context)
                        .load(imgPathThumbnail).transition(options).listener(imageLoadListener)
                        .error(Glide.with(context).load(img_path_small_static).transition(DrawableTransitionOptions.withCrossFade()).listener(imageLoadListener)
                                .error(Glide.with(context).load(img_path_uhd_static).transition(DrawableTransitionOptions.withCrossFade()).listener(imageLoadListener))).into(((ImageItemHolder) viewHolder).imageView);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder itemHolder = null;
        if (i != 1) {
            if (i != 2) {
                return null;
            }
            // Inflated without a parent, so the root's XML layout params are not applied; the
            // image view's own params still exist and are overridden below when both static sizes
            // are non-zero.
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_photo_detail_new, null);
            ImageItemHolder imageItemHolder = new ImageItemHolder(inflate);
            imageItemHolder.rootView = inflate;
            imageItemHolder.loadingView = inflate.findViewById(R.id.layout_loading);
            ImageView imageView = inflate.findViewById(R.id.img_banner);
            imageItemHolder.imageView = imageView;
            imageItemHolder.cardView = inflate.findViewById(R.id.rl_photos);
            try {
                if (!(imageWidth == 0 || imageHeight == 0)) {
                    imageView.getLayoutParams().height = imageHeight;
                    imageView.getLayoutParams().width = imageWidth;
                }
                return imageItemHolder;
            } catch (Exception e) {
                e.printStackTrace();
                return imageItemHolder;
            }
        } else {
            // Loading row: a plain holder with nothing to bind.
            View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_loading_home, null);
            itemHolder = new LoadingHolder(inflate2);
        }
        return itemHolder;
    }
}
