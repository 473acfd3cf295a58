/*
 * Each time the lock screen switch changes, stores its new state under LOCKSCREEN_ENABLE. This is
 * the key the charging settings sheet reads to preselect the switch.
 */
package app.listeners2;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import hd.wallpaper.live.parallax.Activity.ChargingLiveActivity;

public final class LockScreenSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final ChargingLiveActivity activity;
    public final SwitchCompat switchView;

    public LockScreenSwitchListener( ChargingLiveActivity chargingLiveActivity,  SwitchCompat switchCompat) {
        this.activity = chargingLiveActivity;
        this.switchView = switchCompat;

    }

    @Override
    public final void onCheckedChanged( CompoundButton compoundButton, boolean z) {
        SwitchCompat switchCompat = this.switchView;

        if ( switchCompat.isChecked()) {
            switchCompat.setChecked(true);

        } else {
            switchCompat.setChecked(false);
        }
        // The value written is the callback's new checked state, saved with a synchronous commit.
        this.activity.prefs.preferences.edit().putBoolean("LOCKSCREEN_ENABLE", z).commit();
    }
}
