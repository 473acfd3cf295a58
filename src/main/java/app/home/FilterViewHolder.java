/*
 * Holds a filter thumbnail and its title; FilterAdapter assigns both fields right after creating
 * the holder.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FilterViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public TextView titleView;

    public FilterViewHolder(View view) {
        super(view);
    }
}
