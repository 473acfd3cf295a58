/*
 * Holder exposing a nested RecyclerView field that the constructor leaves null, so it must be
 * assigned before use.
 */
package app.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerView recyclerView;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
