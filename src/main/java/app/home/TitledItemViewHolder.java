/*
 * Row holder for an item that shows an image and a title inside a container layout; all three
 * fields stay null after construction.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitledItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public RelativeLayout container;
    public TextView title;

    public TitledItemViewHolder(View itemView) {
        super(itemView);
    }
}
