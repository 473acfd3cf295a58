package app.home;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one grid cell's card, thumbnail, overlay and lock, live and selected icons; the
 * constructor leaves every field null for its creator to assign.
 */
public final class WallpaperGridViewHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public ImageView thumbnail;
    public View overlay;
    public ImageView lockIcon;
    public ImageView liveIcon;
    public ImageView selectedIcon;

    public WallpaperGridViewHolder(View itemView) {
        super(itemView);
    }
}
