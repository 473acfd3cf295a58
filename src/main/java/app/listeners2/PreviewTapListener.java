/*
 * Double-tap listener for the preview image that acts only on confirmed single taps. Each single
 * tap toggles the preview controls, the time view and the close button between visible and gone.
 * Which way it goes depends on whether the preview controls are visible right now. Double-tap
 * callbacks do nothing and return false.
 */
package app.listeners2;

import android.view.View;
import android.view.GestureDetector;
import android.view.MotionEvent;

import hd.wallpaper.live.parallax.R;

public final class PreviewTapListener implements GestureDetector.OnDoubleTapListener {

    public final PreviewImageCallback owner;

    public PreviewTapListener(PreviewImageCallback previewImageCallback) {
        this.owner = previewImageCallback;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        // Visibility 0 is View.VISIBLE. Only llPreviewApp is checked, and the other two views
        // follow it even if they were changed on their own.
        if (this.owner.activity.findViewById(R.id.llPreviewApp).getVisibility() == 0) {
            this.owner.activity.findViewById(R.id.llPreviewApp).setVisibility(View.GONE);
            this.owner.activity.findViewById(R.id.ll_time).setVisibility(View.GONE);
            this.owner.activity.findViewById(R.id.img_close).setVisibility(View.GONE);
            // Both branches return false, reporting the tap as not consumed.
            return false;
        }
        this.owner.activity.findViewById(R.id.llPreviewApp).setVisibility(View.VISIBLE);
        this.owner.activity.findViewById(R.id.ll_time).setVisibility(View.VISIBLE);
        this.owner.activity.findViewById(R.id.img_close).setVisibility(View.VISIBLE);
        return false;
    }
}
