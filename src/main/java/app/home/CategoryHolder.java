/*
 * View holder for CategoryAdapter's type 5 category card; onCreateViewHolder fills its image,
 * title and card fields before any bind reads them.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CategoryHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public CardView cardView;

        public CategoryHolder(View itemView) {
            super(itemView);
        }
    }
