/*
 * Row holder with a nested list plus title and subtitle texts; the constructor only passes the
 * view to the superclass.
 */
package app.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitledListViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView list;
    public TextView title;
    public TextView subtitle;

    public TitledListViewHolder(View itemView) {
        super(itemView);
    }
}
