/*
 * View holder for PhotoDetailAdapter's image rows; its fields are set after construction, and
 * ImageLoadListener hides loadingView once Glide finishes.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class ImageItemHolder extends RecyclerView.ViewHolder {
    public View loadingView;
    public ImageView imageView;
    public CardView cardView;
    public View rootView;

    public ImageItemHolder(View itemView) {
        super(itemView);
    }
}
