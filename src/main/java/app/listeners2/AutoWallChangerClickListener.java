/*
 * Click handler shared by the auto wallpaper changer screen, where kind selects the button: 0
 * shows a how-it-works dialog, 1 to 3 pick the screen type, 4 turns the changer off, and any other
 * kind applies the current selection. Every branch reads or writes state held by
 * AutoWallChangerActivityNew, chiefly its prefs, its wallpapers list and chosenWallpapers.
 * Applying saves the joined file names, the interval and the screen type to preferences. It then
 * either refreshes a running changer after a delay, or asks the system to set
 * AutoWallpaperChangerService as the live wallpaper, falling back to the chooser.
 */
package app.listeners2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import app.ui.listeners.DialogDismissListener;
import prefs.AppPreferences;
import app.task.DispatchTask;
import app.tasks.BackgroundTask;
import tracking.EventTracker;
import app.ui.util.AppUtils;
import app.ui.util.WallpaperSettings;

import com.safedk.android.utils.Logger;

import hd.wallpaper.live.parallax.Activity.AutoWallChangerActivityNew;
import hd.wallpaper.live.parallax.Engines.AutoWallpaperChanger.AutoWallpaperChangerService;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class AutoWallChangerClickListener implements View.OnClickListener {
    public final AutoWallChangerActivityNew activity;
    /**
     * Fixed per instance; onClick switches on it to decide which button was pressed.
     */
    public final int kind;

    public AutoWallChangerClickListener(AutoWallChangerActivityNew autoWallChangerActivityNew, int i) {
        this.kind = i;
        this.activity = autoWallChangerActivityNew;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String joined;
        int i = this.kind;
        AutoWallChangerActivityNew autoWallChangerActivityNew = this.activity;
        switch (i) {
            case 0:
                // Only theme mode 1 gets the custom dialog style; mode 0, 2 or any other value
                // falls back to the platform light alert theme.
                AlertDialog.Builder builder = (autoWallChangerActivityNew.prefs.getThemeMode() == 0 || autoWallChangerActivityNew.prefs.getThemeMode() != 1) ? new AlertDialog.Builder(autoWallChangerActivityNew, android.R.style.Theme_Material_Light_Dialog_Alert) : new AlertDialog.Builder(autoWallChangerActivityNew, R.style.CustomAlertDialog);
                builder.setTitle(R.string.how_to_work);
                builder.setMessage(autoWallChangerActivityNew.getResources().getString(R.string.auto_wallchanger));
                builder.setPositiveButton(R.string.label_ok, new DialogDismissListener(1));
                builder.create().show();
                return;
            case 1:
                // Cases 1 to 3 only record the choice and highlight it. The value reaches
                // preferences under screen_type when Apply is pressed.
                autoWallChangerActivityNew.screenType = 0;
                autoWallChangerActivityNew.highlightScreenType(0);
                return;
            case 2:
                autoWallChangerActivityNew.screenType = 1;
                autoWallChangerActivityNew.highlightScreenType(1);
                return;
            case 3:
                autoWallChangerActivityNew.screenType = 2;
                autoWallChangerActivityNew.highlightScreenType(2);
                return;
            case 4:
                String tag = autoWallChangerActivityNew.TAG;
                // When the changer service flag is set, the saved wallpaper names and current
                // wallpaper are cleared, the flag is reset and the system wallpaper is cleared.
                boolean changerOn = autoWallChangerActivityNew.prefs.preferences.getBoolean("service_new", false);
                if (changerOn) {
                    autoWallChangerActivityNew.prefs.setAutoWallpaperNames("");
                    autoWallChangerActivityNew.prefs.setCurrentAutoWallpaper("");
                    autoWallChangerActivityNew.prefs.setServiceNew(false);
                }
                // The manager is fetched even when the flag is off, but clear() runs only if it
                // was set.
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(autoWallChangerActivityNew.getApplicationContext());
                try {
                    if (changerOn) wallpaperManager.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String string = autoWallChangerActivityNew.getResources().getString(R.string.auto_wall_off);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(autoWallChangerActivityNew, R.style.CustomDialog);
                View dialogView = autoWallChangerActivityNew.getLayoutInflater().inflate(R.layout.custom_dialog, null);
                ((ImageView) dialogView.findViewById(R.id.image_correct)).setImageResource(R.mipmap.ic_disable);
                ((TextView) dialogView.findViewById(R.id.headt)).setText(string);
                dialogBuilder.setView(dialogView);
                Dialog dialog = dialogBuilder.create();
                dialog.show();
                // Posted on the calling thread's looper 1.5 seconds after the dialog appears,
                // handing that dialog to a DispatchTask of kind 16.
                new Handler().postDelayed(new DispatchTask(autoWallChangerActivityNew, false, dialog, 16), 1500L);
                return;
            default:
                // Apply rebuilds the selection from scratch; the saved names are replaced only
                // when something is selected.
                autoWallChangerActivityNew.chosenWallpapers.clear();
                int index = 0;
                Wallpaper wallpaper = null;
                // Each pass adds at most one selected item. Once index reaches the end of the
                // list, the branch inside joins the names, applies them and returns.
                while (true) {
                    if (index >= autoWallChangerActivityNew.wallpapers.size()) {
                        // Join the selected file names into a comma separated list
                        ArrayList chosen = autoWallChangerActivityNew.chosenWallpapers;
                        StringBuilder sb = new StringBuilder();
                        // A new builder for each apply keeps names from an earlier apply out of
                        // the result.
                        autoWallChangerActivityNew.builder = sb;
                        if (chosen == null) {
                            joined = "";
                        } else {
                            Iterator it = chosen.iterator();
                            // Commas go only between names, so selecting a.jpg and c.jpg gives
                            // a.jpg,c.jpg.
                            while (it.hasNext()) {
                                String name = (String) it.next();
                                autoWallChangerActivityNew.builder.append(name);
                                if (it.hasNext()) {
                                    autoWallChangerActivityNew.builder.append(",");
                                }
                            }
                            joined = autoWallChangerActivityNew.builder.toString();
                        }
                        autoWallChangerActivityNew.lastValue = joined;
                        // An empty join means nothing was selected. That case shows a toast and
                        // leaves the saved preferences untouched.
                        if (!TextUtils.isEmpty(joined)) {
                            String lastValue = autoWallChangerActivityNew.lastValue;
                            autoWallChangerActivityNew.prefs.setAutoWallpaperNames(lastValue);
                            AppPreferences appPreferences = autoWallChangerActivityNew.prefs;
                            // wallpaper is the first selected item found by the loop. A non-empty
                            // join means at least one item was selected, so it is set by now. Its
                            // thumbnail path is stored as AUTO_CATEGORY_TEMP.
                            EventTracker.putString("AUTO_CATEGORY_TEMP", appPreferences.preferences, wallpaper.getImgPathThumbnail());
                            // commit() writes synchronously, so these values are stored before the
                            // service is refreshed or the picker opens.
                            autoWallChangerActivityNew.prefs.preferences.edit().putInt("auto_time", autoWallChangerActivityNew.autoTime).commit();
                            autoWallChangerActivityNew.prefs.preferences.edit().putInt("screen_type", autoWallChangerActivityNew.screenType).commit();
                            // With the changer already running, a progress dialog shows while a
                            // BackgroundTask of kind 24 runs two seconds later. Otherwise the
                            // current wallpaper entries are reset and the live wallpaper picker is
                            // opened.
                            if (autoWallChangerActivityNew.prefs.preferences.getBoolean("service_new", false)) {
                                autoWallChangerActivityNew.showProgressDialog(autoWallChangerActivityNew.getString(R.string.updating_data));
                                new Handler().postDelayed(new BackgroundTask(autoWallChangerActivityNew, 24), 2000L);
                            } else {
                                autoWallChangerActivityNew.prefs.setCurrentAutoWallpaper("");
                                EventTracker.putString("current_selected", autoWallChangerActivityNew.prefs.preferences, "");
                                try {
                                    Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                                    intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(autoWallChangerActivityNew, AutoWallpaperChangerService.class));
                                    // Request code 200 identifies this launch in the activity's
                                    // result callback.
                                    safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(autoWallChangerActivityNew, intent, 200);
                                } catch (Exception e2) {
                                    try {
                                        e2.printStackTrace();
                                        try {
                                            // If the direct change screen throws, the general live
                                            // wallpaper chooser is tried with the same component.
                                            // If that also throws, a long toast reports it.
                                            Intent chooserIntent = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER").putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(autoWallChangerActivityNew, AutoWallpaperChangerService.class));
                                            chooserIntent.addFlags(268435456);
                                            safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(autoWallChangerActivityNew, chooserIntent, 200);
                                        } catch (Exception chooserError) {
                                            Toast.makeText(autoWallChangerActivityNew, R.string.toast_failed_launch_wallpaper_chooser, Toast.LENGTH_LONG).show();
                                        }
                                    } catch (Exception e3) {
                                        e3.printStackTrace();
                                    }
                                }
                            }
                            int autoTime = autoWallChangerActivityNew.prefs.preferences.getInt("auto_time", 1);
                            String delayLabel = WallpaperSettings.delayLabels[autoTime];
                        } else {
                            Toast.makeText(autoWallChangerActivityNew, R.string.select_wall_auto_changer, Toast.LENGTH_SHORT).show();
                        }
                        // Logged on every apply, including the empty-selection case.
                        AppUtils.logEvent("Home Screen", "Wallpaper changer", "Apply");
                        return;
                    }
                    Wallpaper item = (Wallpaper) autoWallChangerActivityNew.wallpapers.get(index);
                    if (item.isSelected()) {
                        // Only the file name of the thumbnail path is kept, so /x/y/a.jpg becomes
                        // a.jpg.
                        autoWallChangerActivityNew.chosenWallpapers.add(new File(item.getImgPathThumbnail()).getName());
                        if (wallpaper == null) {
                            wallpaper = item;
                        }
                    }
                    index++;
                }
        }
    }

    /**
     * Logs the call through the SafeDK logger, then starts the activity for a result. A null
     * intent returns without starting anything.
     */
    public static void safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(ComponentActivity componentActivity, Intent intent, int i) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        componentActivity.startActivityForResult(intent, i);
    }
}
