/*
 * Row holder exposing a RecyclerViewPager field, which the constructor leaves null until a caller
 * assigns it.
 */
package app.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import hd.wallpaper.live.parallax.MyViews.RecyclerViewPager;

public final class PagerViewHolder extends RecyclerView.ViewHolder {
    public RecyclerViewPager pager;

    public PagerViewHolder(View itemView) {
        super(itemView);
    }
}
