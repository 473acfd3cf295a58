/*
 * Save button of the charging-show settings sheet: it stores the chosen off-seconds text and the
 * closing method in the activity's SharedPreferences, confirms with a toast, then dismisses the
 * sheet. The spinners and dialog are fixed at construction, so one listener serves one sheet
 * instance.
 */
package app.listeners2;

import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import hd.wallpaper.live.parallax.Activity.ChargingLiveActivity;
import hd.wallpaper.live.parallax.R;

import tracking.EventTracker;

public final class OffTimeSaveListener implements View.OnClickListener {
    public final ChargingLiveActivity activity;
    public final Spinner offSecondsSpinner;
    public final Spinner closingMethodSpinner;
    public final BottomSheetDialog dialog;

    public OffTimeSaveListener(ChargingLiveActivity activity, Spinner offSecondsSpinner, Spinner closingMethodSpinner, BottomSheetDialog dialog) {
        this.activity = activity;
        this.offSecondsSpinner = offSecondsSpinner;
        this.closingMethodSpinner = closingMethodSpinner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The off-seconds spinner needs a selected item. A null selection fails on toString before
        // anything is saved. The closing method is saved by position, in English.
        String desc = offSecondsSpinner.getSelectedItem().toString();
        int i2 = ChargingLiveActivity.defaultFlag;
        ChargingLiveActivity activity = this.activity;
        // The selected item's text is stored unchanged under off_seconds through
        // EventTracker.putString, so the label the spinner shows becomes the saved value.
        EventTracker.putString("off_seconds", activity.prefs.sharedPreferences, desc);
        String method = closingMethodSpinner.getSelectedItemPosition() == 0 ? "One Tap" : "Double Tap";
        // commit writes synchronously, so both values are saved before the success toast appears.
        activity.prefs.sharedPreferences.edit().putString("closing_method", method).commit();
        Toast.makeText(activity.getApplicationContext(), R.string.set_success, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
