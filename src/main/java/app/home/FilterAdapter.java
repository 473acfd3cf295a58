/*
 * Shows a strip of filter thumbnails for EditWallpaperActivity, each with its preview bitmap as
 * background and its name as title. selectedIndex marks the chosen filter. A thumbnail's click
 * listener updates it and calls notifyDataSetChanged, which rebinds every row so only the selected
 * title gets the highlight color.
 */
package app.home;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zomato.photofilters.utils.ThumbnailItem;
import hd.wallpaper.live.parallax.Activity.EditWallpaperActivity;

import hd.wallpaper.live.parallax.R;

import java.util.List;

public final class FilterAdapter extends RecyclerView.Adapter {
    public Context context;
    public int selectedIndex;
    public EditWallpaperActivity host;
    public List items;

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public final int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder holder1 = (FilterViewHolder)holder;
        // With a null list nothing is bound; getItemCount already reports 0 in that case.
        if(this.items != null) {
            ThumbnailItem filterThumbnail = (ThumbnailItem)this.items.get(position);
            // The filter's preview bitmap is wrapped as the thumbnail's background, not set as its
            // image content.
            holder1.thumbnail.setBackground(new BitmapDrawable(this.context.getResources(), filterThumbnail.image));
            // Kind-0 WallpaperClickListener: applies this thumbnail's filter and moves the
            // selection to this position.
            holder1.thumbnail.setOnClickListener(new WallpaperClickListener(this, filterThumbnail, position));
            String title = filterThumbnail.name;
            holder1.titleView.setText(title);
            // The color is picked again on every bind because holders are recycled; without this,
            // a reused holder would keep the previous row's color.
            if(this.selectedIndex == position) {
                holder1.titleView.setTextColor(ContextCompat.getColor(this.context, R.color.selected_filter));
            }
            else {
                holder1.titleView.setTextColor(ContextCompat.getColor(this.context, R.color.normal_filter));
            }
        }
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.thumbnail_item, container, false);
        FilterViewHolder filterViewHolder = new FilterViewHolder(view);
        filterViewHolder.thumbnail = view.findViewById(R.id.thumbnail);
        filterViewHolder.titleView = view.findViewById(R.id.filter_name);
        return filterViewHolder;
    }
}
