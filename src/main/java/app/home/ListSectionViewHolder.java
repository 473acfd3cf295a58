/*
 * Row holder for a section with a nested list, a title and a more-button text; the constructor
 * assigns none of them.
 */
package app.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ListSectionViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView list;
    public TextView moreButton;
    public TextView title;

    public ListSectionViewHolder(View itemView) {
        super(itemView);
    }
}
