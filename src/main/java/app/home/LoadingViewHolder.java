/*
 * Wraps the loading footer row; it holds no views of its own beyond the base holder.
 */
package app.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LoadingViewHolder extends RecyclerView.ViewHolder {
    public LoadingViewHolder(View view) {
        super(view);
    }
}
