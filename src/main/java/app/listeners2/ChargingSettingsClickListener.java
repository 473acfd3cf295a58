/*
 * Handles three buttons on the charging animation screen, chosen by the action code. Code 0 opens
 * a bottom sheet of settings whose colours and spinner layouts follow the theme mode, and it
 * preselects the stored off time, closing method and lock screen flag. Saving from that sheet is
 * handed to other listeners. Code 1 opens the tutorial screen. Any other code turns the charging
 * show on: it starts the lock screen service when drawing over other apps is allowed and asks for
 * that permission otherwise, and when the service is already running it stores the screen's video
 * path and starts the service again.
 */
package app.listeners2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.safedk.android.utils.Logger;

import app.ui.listeners.DialogDismissListener;
import app.ui.util.WallpaperSettings;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import hd.wallpaper.live.parallax.Activity.ChargingLiveActivity;
import hd.wallpaper.live.parallax.Activity.WatchTutorialActivity;
import hd.wallpaper.live.parallax.R;
import prefs.AppPreferences;
import tracking.EventTracker;

public final class ChargingSettingsClickListener implements View.OnClickListener {

    /**
     * 0 opens the settings, 1 opens the tutorial, and any other value applies the charging show.
     */
    public final int action;
    public final ChargingLiveActivity activity;

    public ChargingSettingsClickListener(ChargingLiveActivity chargingLiveActivity, int i) {

        this.action = i;

        this.activity = chargingLiveActivity;
    }

    /**
     * Writes a log line, then starts the activity. A null intent is ignored instead of being
     * passed to startActivity.
     */
    public static void startActivitySafely(Context instance,
                                           Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        instance.startActivity(intent);
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;


        if (i == 0) {
            final int flag = ChargingLiveActivity.defaultFlag;
             BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this.activity, R.style.BottomSheetDialog);
            bottomSheetDialog.setContentView(R.layout.animation_setting_layout);
             bottomSheetDialog.show();
             TextView durationText = (TextView) bottomSheetDialog.findViewById(R.id.duration_txt);
             TextView closingText = (TextView) bottomSheetDialog.findViewById(R.id.closing_txt);
             TextView lockscreenText = (TextView) bottomSheetDialog.findViewById(R.id.lockscreen_txt);
             TextView buttonText = (TextView) bottomSheetDialog.findViewById(R.id.buttonText);
             Spinner secondsSpinner = (Spinner) bottomSheetDialog.findViewById(R.id.spinner_second);
             SwitchCompat switchCompat = (SwitchCompat) bottomSheetDialog.findViewById(R.id.switch_lock);
             Spinner tapSpinner = (Spinner) bottomSheetDialog.findViewById(R.id.spinner_tap);
             ArrayAdapter secondsAdapter = null;
             ArrayAdapter tapAdapter = null;
            // Theme mode 0 uses the platform dropdown layout on white with black labels. Mode 1
            // uses the app's spinner_layout on the txt_color background with white labels. Each
            // mode also colours the spinner tints, popups and save button to match.
            if ( this.activity.prefs.getThemeMode() == 0) {
                bottomSheetDialog.findViewById(R.id.bottom_sheet).setBackgroundTintList(ContextCompat.getColorStateList(this.activity, R.color.white));
                durationText.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
                closingText.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
                lockscreenText.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
                buttonText.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
                tapAdapter = new ArrayAdapter(this.activity, android.R.layout.simple_spinner_dropdown_item, this.activity.tutorialTexts);
                tapAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                tapSpinner.setAdapter(tapAdapter);
                secondsAdapter = new ArrayAdapter(this.activity, android.R.layout.simple_spinner_dropdown_item, WallpaperSettings.shuffleIntervalLabels);
                secondsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                secondsSpinner.setAdapter(secondsAdapter);
                tapSpinner.setBackgroundTintList(ContextCompat.getColorStateList(this.activity, R.color.black));
                secondsSpinner.setBackgroundTintList(ContextCompat.getColorStateList(this.activity, R.color.black));
                tapSpinner.setPopupBackgroundResource(R.color.white);
                secondsSpinner.setPopupBackgroundResource(R.color.white);
                ((RelativeLayout) bottomSheetDialog.findViewById(R.id.set_as)).setBackgroundResource(R.drawable.round_corner_chargingshow_light);
            } else if ( this.activity.prefs.getThemeMode() == 1) {
                bottomSheetDialog.findViewById(R.id.bottom_sheet).setBackgroundTintList(ContextCompat.getColorStateList(this.activity, R.color.txt_color));
                durationText.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
                closingText.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
                lockscreenText.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
                buttonText.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
                secondsAdapter = new ArrayAdapter(this.activity, R.layout.spinner_layout, WallpaperSettings.shuffleIntervalLabels);
                secondsAdapter.setDropDownViewResource(R.layout.spinner_layout);
                secondsSpinner.setAdapter(secondsAdapter);
                tapAdapter = new ArrayAdapter(this.activity, R.layout.spinner_layout, this.activity.tutorialTexts);
                tapAdapter.setDropDownViewResource(R.layout.spinner_layout);
                tapSpinner.setAdapter(tapAdapter);
                tapSpinner.setBackgroundTintList(ContextCompat.getColorStateList(this.activity, R.color.white));
                secondsSpinner.setBackgroundTintList(ContextCompat.getColorStateList(this.activity, R.color.white));
                tapSpinner.setPopupBackgroundResource(R.color.main_text_color);
                secondsSpinner.setPopupBackgroundResource(R.color.main_text_color);
                ((RelativeLayout) bottomSheetDialog.findViewById(R.id.set_as)).setBackgroundResource(R.drawable.round_corner_chargingshow);
            }
            // Off seconds are matched by label text, so stored values must equal entries of
            // shuffleIntervalLabels. The closing method is stored in English ("One Tap" or "Double
            // Tap", as ChargingShowActivity reads it) and selects tutorialTexts by position.
            String offSeconds = this.activity.prefs.preferences.getString("off_seconds", "1 Min");

            // An empty stored value is replaced with the fourth interval label. That label is
            // written back with commit before the spinner moves to it, so the next opening finds a
            // real label. Any other value is looked up by its text in the adapter.
            if (offSeconds.equals("")) {
                String neverEnd = WallpaperSettings.shuffleIntervalLabels[3];
                int position = secondsAdapter.getPosition(neverEnd);

                this.activity.prefs.preferences.edit().putString("off_seconds", neverEnd).commit();
                secondsSpinner.setSelection(position);
            } else {
                secondsSpinner.setSelection(secondsAdapter.getPosition(offSeconds));
            }
            String closingMethod = this.activity.prefs.preferences.getString("closing_method", "Double Tap");

            // An empty closing method falls back to position 1 and stores "Double Tap", so the
            // next read matches. Otherwise "One Tap" in any letter case selects position 0, and
            // every other value selects position 1.
            if (closingMethod.equals("")) {
                tapSpinner.setSelection(1);
                EventTracker.saveString("closing_method",
                        this.activity.prefs.preferences, "Double Tap");
            } else {
                tapSpinner.setSelection(closingMethod.equalsIgnoreCase("One Tap") ? 0 : 1);
            }
            switchCompat.setChecked(this.activity.prefs.preferences.getBoolean("LOCKSCREEN_ENABLE", false));
            // The listener is attached after the initial setChecked, so restoring the stored state
            // does not itself write the preference back.
            switchCompat.setOnCheckedChangeListener(new LockScreenSwitchListener(this.activity, switchCompat));
            ((RelativeLayout) bottomSheetDialog.findViewById(R.id.set_as)).setOnClickListener(new OffTimeSaveListener(this.activity, secondsSpinner, tapSpinner, bottomSheetDialog));
        } else if (i == 1) {
            startActivitySafely(this.activity, new Intent
                    (this.activity, WatchTutorialActivity.class));
        } else {
            // The enabled flag is stored before the service check, so every path of this branch
            // sets it, including the one that shows the permission dialog.
            this.activity.prefs.setChargingEnabled(true);

            // There are three outcomes. If the service is not running and overlays are allowed, it
            // is started. If it is not running and overlays are not allowed, the user is asked
            // first. If it is already running, the stored path is updated and the service is
            // started again.
            if (!this.activity.isServiceRunning()) {

                // Drawing over other apps must be allowed before the service can start
                if (!Settings.canDrawOverlays(this.activity)) {
                    android.provider.Settings.canDrawOverlays(this.activity);
                    AppPreferences appPreferences = AppPreferences.getInstance(this.activity);
                    // Only theme mode 1 gets the custom dialog style. Mode 0 and any other value
                    // get the light Material alert style.
                    AlertDialog.Builder builder = (appPreferences.getThemeMode() == 0 || 
                                    appPreferences.getThemeMode() != 1) ? new 
                            AlertDialog.Builder(this.activity, android.R.style.Theme_Material_Light_Dialog_Alert) : new AlertDialog.Builder(this.activity, R.style.CustomAlertDialog);
                    builder.setTitle(R.string.permission_required);
                    builder.setMessage(R.string.allow_permission_charging);
                    // The positive button hands control to DialogActionListener with code 0, and
                    // the negative button only dismisses. setCancelable(false) forces one of these
                    // two choices.
                    builder.setPositiveButton(R.string.allow_btn, new DialogActionListener(this.activity, 0));
                    builder.setNegativeButton(R.string.deny_btn, new DialogDismissListener(2));
                    builder.setCancelable(false);
                    builder.create().show();
                } else {
                    this.activity.startLockscreenService();
                    this.activity.showApplyingDialog();
                }
            } else {
                // This is read before CHARGING_SHOW_PATH is written. An empty previous path counts
                // as a first apply and picks the "applied" toast, while any earlier path picks the
                // "updated" one. Both cases then show the applying dialog.
                String previousPath = this.activity.prefs.getSelectedPath();

                this.activity.prefs.setChargingEnabled(true);
                AppPreferences appPreferences = this.activity.prefs;
                String videoPath = this.activity.videoPath;

                // commit writes synchronously, so the write is finished before the service is
                // started on the next line.
                appPreferences.preferences.edit().putString("CHARGING_SHOW_PATH", videoPath).commit();
                this.activity.startLockscreenService();

                if (TextUtils.isEmpty(previousPath)) {

                    Toast.makeText(this.activity, this.activity.getString(R.string.applied_successfully), Toast.LENGTH_SHORT).show();
                    this.activity.showApplyingDialog();
                } else {

                    Toast.makeText(this.activity, this.activity.getString(R.string.update_successfully), Toast.LENGTH_SHORT).show();
                    this.activity.showApplyingDialog();
                }
            }

        }
        return;
    }
}
