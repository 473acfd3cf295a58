/*
 * View holder for CategoryAdapter's type 2 quote card; onCreateViewHolder fills its image, title
 * and card fields from item_quotes before any bind reads them.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class QuoteHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public CardView cardView;
        public TextView titleView;

        public QuoteHolder(View itemView) {
            super(itemView);
        }
    }
