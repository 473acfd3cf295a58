/*
 * Row holder for a dynamic wallpaper; DynamicWallpaperAdapter assigns bannerImage after
 * construction, so it is null until then.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class BannerViewHolder extends RecyclerView.ViewHolder {
    public ImageView bannerImage;

    public BannerViewHolder(View view) {
        super(view);
    }
}
