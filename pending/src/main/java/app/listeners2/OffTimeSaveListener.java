package app.listeners2;

import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import a2.n_2;

import hd.wallpaper.live.parallax.Activity.ChargingLiveActivity;
import hd.wallpaper.live.parallax.R;

import storage.EventTracker;

/**
 * Saves both spinner choices to preferences, confirms with a toast, then closes the dialog.
 */
public final class OffTimeSaveListener implements View.OnClickListener {
    public final ChargingLiveActivity activity;
    public final Spinner offSecondsSpinner;
    public final Spinner closingMethodSpinner;
    public final n_2 dialog;

    public OffTimeSaveListener(ChargingLiveActivity activity, Spinner offSecondsSpinner, Spinner closingMethodSpinner, n_2 dialog) {
        this.activity = activity;
        this.offSecondsSpinner = offSecondsSpinner;
        this.closingMethodSpinner = closingMethodSpinner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Both spinners need a selected item. A null selection fails on toString before anything
        // is saved.
        String desc = offSecondsSpinner.getSelectedItem().toString();
        int i2 = ChargingLiveActivity.defaultFlag;
        ChargingLiveActivity activity = this.activity;
        EventTracker.putString("off_seconds", activity.prefs.sharedPreferences, desc);
        String method = closingMethodSpinner.getSelectedItem().toString();
        // commit() blocks until the value is on disk, so it is stored before the success toast
        // appears.
        activity.prefs.sharedPreferences.edit().putString("closing_method", method).commit();
        Toast.makeText(activity.getApplicationContext(), R.string.set_success, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
