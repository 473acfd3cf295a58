/*
 * Holds the title, image and card views of one category item; the constructor sets none of them,
 * so whoever creates the holder assigns them.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView imageView;
    public CardView cardView;

    public CategoryViewHolder(View view) {
        super(view);
    }
}
