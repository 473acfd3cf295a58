/*
 * Broadcast receiver tied to one ChargingShowActivity, with mode picking its job: mode 0 turns a
 * battery broadcast into the percentage shown in the activity's chrgtext view, and any other mode
 * closes the activity when the app's Charging action arrives.
 */
package app.listeners2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hd.wallpaper.live.parallax.Activity.ChargingShowActivity;
import hd.wallpaper.live.parallax.R;

public final class ChargingShowReceiver extends BroadcastReceiver {
    public final ChargingShowActivity activity;
    public final int mode;

    public ChargingShowReceiver(ChargingShowActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (mode) {
            case 0:
                ChargingShowActivity activity = this.activity;
                String str = activity.tag;
                intent.getAction();
                // The percent is level times 100 divided by scale in float, then cut to an int
                // below; for example level 7 and scale 15 give 700 / 15 = 46.67, shown after the
                // charging_inner text as "46%".
                float percent = (float) (intent.getIntExtra("level", -1) * 100) / intent.getIntExtra("scale", -1);
                activity.chrgtext.setText(activity.getString(R.string.charging_inner) + " " + (int) percent + "%");
                return;
            default:
                ChargingShowActivity activity2 = this.activity;
                String str2 = activity2.tag;
                intent.getAction();
                if ("hd.wallpaper.live.parallax.Charging".equals(intent.getAction())) {
                    ChargingShowActivity chargingShowActivity = this.activity;
                    // A repeat broadcast while the activity is already closing does not call
                    // finish again.
                    if (!chargingShowActivity.isFinishing()) {
                        chargingShowActivity.finish();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
