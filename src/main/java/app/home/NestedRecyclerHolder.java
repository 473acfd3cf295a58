/*
 * View holder carrying one RecyclerView field, left null by the constructor until assigned.
 */
package app.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class NestedRecyclerHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;

    public NestedRecyclerHolder(View itemView) {
        super(itemView);
    }
}
