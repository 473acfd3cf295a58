/*
 * View holder for WallpaperAdapter cards; onCreateViewHolder fills the card, lock, banner and play
 * icon views from list_wallpaper before binding uses them.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class WallpaperHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public View lockView;
        public ImageView bannerView;
        public ImageView playIcon;

        public WallpaperHolder(View itemView) {
            super(itemView);
        }
    }
