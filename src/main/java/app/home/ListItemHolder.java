/*
 * View holder with container, image and title fields; the constructor only passes the row view up,
 * so each field starts null until assigned.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ListItemHolder extends RecyclerView.ViewHolder {
    public RelativeLayout container;
    public ImageView imageView;
    public TextView titleView;

    public ListItemHolder(View view) {
        super(view);
    }
}
