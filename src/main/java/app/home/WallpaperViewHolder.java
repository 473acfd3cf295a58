/*
 * Holds the views of one wallpaper item, from image and progress bar to title and card. The
 * constructor only passes the root view up, so whoever creates the holder fills each field before
 * binding.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class WallpaperViewHolder extends RecyclerView.ViewHolder {
    public View container;
    public ImageView imageView;
    public ProgressBar progressBar;
    public View overlayView;
    public TextView titleView;
    public CardView cardView;

    public WallpaperViewHolder(View view) {
        super(view);
    }
}
