/*
 * Click handler that closes the charging show screen, with mode choosing the gesture: in mode 0
 * any single tap shows a toast and finishes the activity, while in other modes a single tap does
 * nothing and only a second click within 300 ms of the previous one finishes it. onClick drives
 * both paths by comparing the current time with lastTapTime, the only state kept between clicks.
 */
package app.listeners2;

import android.view.View;
import android.widget.Toast;

import hd.wallpaper.live.parallax.Activity.ChargingShowActivity;
import hd.wallpaper.live.parallax.R;

public final class ChargingShowTapListener implements View.OnClickListener {
    public final ChargingShowActivity activity;
    /**
     * Starting at 0 makes the first click look far from any earlier one, so it goes down the
     * single-tap path.
     */
    public long lastTapTime;
    public final int mode;

    public ChargingShowTapListener(ChargingShowActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.lastTapTime = 0;
    }

    public final void onSingleTap() {
        switch (mode) {
            case 0:
                ChargingShowActivity activity = this.activity;
                Toast.makeText(activity.getApplicationContext(), R.string.single_tap, Toast.LENGTH_SHORT).show();
                boolean z = ChargingShowActivity.active;
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }

    private void onTapCancel() {
        switch (mode) {
            case 0:
                break;
            default:
                break;
        }
    }

    private void onTapReset() {
        switch (mode) {
            case 0:
                break;
            default:
                break;
        }
    }

    public final void finishActivity() {
        switch (mode) {
            case 0:
                break;
            default:
                boolean z = ChargingShowActivity.active;
                ChargingShowActivity activity = this.activity;
                if (!activity.isFinishing()) {
                    activity.finish();
                    break;
                }
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Two taps within 300 ms count as a double tap
        if (currentTimeMillis - this.lastTapTime < 300) {
            // Clicks at 1000 ms and 1250 ms differ by 250, so the second takes this branch; clicks
            // at 1000 ms and 1400 ms are handled as two single taps.
            finishActivity();
            this.lastTapTime = 0;
        } else {
            onSingleTap();
        }
        this.lastTapTime = currentTimeMillis;
    }
}
