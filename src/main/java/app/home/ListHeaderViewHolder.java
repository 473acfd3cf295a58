/*
 * Row holder that pairs a title text with a nested RecyclerView; both fields are null after
 * construction.
 */
package app.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ListHeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public RecyclerView list;

    public ListHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
