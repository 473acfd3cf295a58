/*
 * Copies the raw screen position of each press and move into the layout's fields.
 */
package swipeback;

import android.view.MotionEvent;
import android.view.View;

/** Keeps the layout's last and new touch positions; the events go on to the layout itself. */
public final class SwipeTouchListener implements View.OnTouchListener {
    public final SwipeBackLayout layout;

    public SwipeTouchListener(SwipeBackLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                layout.lastX = layout.newX = event.getRawX();
                layout.lastY = layout.newY = event.getRawY();
                // A press resets the baseline. lastX and lastY then stay fixed, so offsetY is the
                // movement since the press: down at 300 and a move to 450 give 150.
                layout.offsetY = 0.0F;
                break;
            case MotionEvent.ACTION_MOVE:
                layout.newX = event.getRawX();
                layout.newY = event.getRawY();
                layout.offsetY = layout.newY - layout.lastY;
                break;
            default:
                break;
        }
        // Not consuming the event leaves it to the view's own touch handling.
        return false;
    }
}
