/*
 * Holds the views of one two-image row; DoubleWallpaperAdapter assigns every field after
 * construction, and imageContainer1 is the view its animation slides and fades.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class DoubleWallpaperViewHolder extends RecyclerView.ViewHolder {
    public ImageView setButton;
    public ImageView premiumBadge;
    public RelativeLayout imageContainer1;
    public RelativeLayout layout1;
    public ImageView image1;
    public ImageView image2;

    public DoubleWallpaperViewHolder(View view) {
        super(view);
    }
}
