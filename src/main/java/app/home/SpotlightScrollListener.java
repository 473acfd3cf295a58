/*
 * Tracks whether the user is dragging a RecyclerView and prints every scroll-state change to
 * standard output.
 */
package app.home;

import androidx.recyclerview.widget.RecyclerView;

public final class SpotlightScrollListener extends RecyclerView.OnScrollListener {
    /**
     * True from the start of a drag until the list goes idle.
     */
    public boolean dragging;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                System.out.println("Spotlight Scroll SCROLL_STATE_IDLE ::::" + dragging);
                dragging = false;
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                dragging = true;
                System.out.println("Spotlight Scroll SCROLL_STATE_DRAGGING ::::" + dragging);
                break;
            // Settling leaves dragging unchanged, so a fling after a drag still reads true until
            // the list is idle.
            case RecyclerView.SCROLL_STATE_SETTLING:
                System.out.println("Spotlight Scroll SCROLL_STATE_SETTLING ::::" + dragging);
                break;
        }
    }
}
