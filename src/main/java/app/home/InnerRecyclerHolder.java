/*
 * View holder exposing one RecyclerView field, which the constructor leaves null until it is
 * assigned.
 */
package app.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class InnerRecyclerHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public InnerRecyclerHolder(View view) {
            super(view);
        }
    }
