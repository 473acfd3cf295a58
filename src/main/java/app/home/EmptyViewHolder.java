/*
 * Holds a view with no bound content and adds nothing to RecyclerView.ViewHolder.
 */
package app.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
