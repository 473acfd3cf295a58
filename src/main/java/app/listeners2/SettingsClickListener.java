/*
 * Dialog button handler for the settings screen. Kind 0 dismisses the dialog, unchecks the
 * charging switch and saves charging as disabled, keeping the switch and the preference in step.
 * Any other kind opens WebActivity with the "help" extra set to true.
 */
package app.listeners2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.safedk.android.utils.Logger;

import hd.wallpaper.live.parallax.Activity.SettingsActivity;
import hd.wallpaper.live.parallax.Activity.WebActivity;

public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsClickListener(SettingsActivity settingsActivity, int i) {
        this.kind = i;
        this.activity = settingsActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        SettingsActivity settingsActivity = this.activity;
        // The which argument i is ignored; only kind decides the action.
        switch (i2) {
            case 0:
                dialogInterface.dismiss();
                settingsActivity.chargeSwitch.setChecked(false);
                settingsActivity.preferences.setChargingEnabled(false);
                return;
            default:
                Intent intent = new Intent(settingsActivity, WebActivity.class);
                intent.putExtra("help", true);
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(settingsActivity, intent);
                return;
        }
    }

    /**
     * Logs the call through the SafeDK logger, then starts the activity. A null intent returns
     * without starting anything.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
