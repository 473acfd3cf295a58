/*
 * Timer callback for ChargingShowActivity: each run hops from the Timer's background thread to the
 * UI thread by posting a BackgroundTask built with 26, and posts nothing once the activity is
 * finishing.
 */
package app.listeners2;

import app.tasks.BackgroundTask;

import hd.wallpaper.live.parallax.Activity.ChargingShowActivity;

import java.util.TimerTask;

public final class ChargingShowTimerTask extends TimerTask {
    public final ChargingShowActivity activity;

    public ChargingShowTimerTask(ChargingShowActivity chargingShowActivity) {
        this.activity = chargingShowActivity;
    }

    @Override
    public final void run() {
        ChargingShowActivity chargingShowActivity = this.activity;
        if (!chargingShowActivity.isFinishing()) {
            chargingShowActivity.runOnUiThread(new BackgroundTask(this, 26));
        }
    }
}
