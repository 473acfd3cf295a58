/*
 * Row holder for an image item with a container layout, a thumbnail and a badge; callers must fill
 * all three after construction.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageItemViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout container;
    public ImageView thumbnail;
    public ImageView badge;

    public ImageItemViewHolder(View itemView) {
        super(itemView);
    }
}
