/*
 * Lists dynamic wallpapers as image banners. Each image URL is loaded with Glide, and each banner
 * gets a click listener that returns the chosen item to the calling screen. The preferences field
 * is filled during binding and read later by DynamicWallpaperClickListener.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import prefs.AppPreferences;

import hd.wallpaper.live.parallax.Model.DynamicWallpaper;
import hd.wallpaper.live.parallax.R;

import java.util.List;

public final class DynamicWallpaperAdapter extends RecyclerView.Adapter {
    public AppPreferences preferences;
    public Context context;
    public List wallpapers;

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public final int getItemCount() {
        return this.wallpapers == null ? 0 : this.wallpapers.size();
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Context context = this.context;
        try {
            DynamicWallpaper wallpaper = (DynamicWallpaper)this.wallpapers.get(position);
            // Stored on every bind, so a listener created below finds preferences already set when
            // its banner is tapped.
            this.preferences = AppPreferences.getInstance(context);
            com.bumptech.glide.Glide.with(context).load(wallpaper.getImageUrl()).into(((BannerViewHolder)holder).bannerImage);
            ((BannerViewHolder)holder).bannerImage.setOnClickListener(new DynamicWallpaperClickListener(this, position, wallpaper));
        }
        catch(Exception e) {
            // Any failure while binding, such as a wrong holder type or index, is printed, and the
            // rest of that row's binding is skipped.
            e.printStackTrace();
        }
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.list_item_dynamic, container, false);
        final BannerViewHolder bannerViewHolder = new BannerViewHolder(view);
        bannerViewHolder.bannerImage = view.findViewById(R.id.banner_img);
        return bannerViewHolder;
    }
}
