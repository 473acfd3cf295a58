/*
 * Handles taps on wallpaper grid cells by reading the tapped index from the view's tag and acting
 * on shared state of the WallpaperGridAdapter: wallpapers, mode flags and selectedPosition.
 * Without a network it shows the no-internet dialog, and in live mode a device lacking a
 * rotation-vector sensor gets an unsupported-device dialog instead. Entries whose image id is
 * "-100" are handled in place, either by toggling selection in view mode 3 or by opening a view,
 * set, share and delete options dialog. Otherwise a non-premium user in live mode goes to the
 * offer page, and everyone else gets an intent for an activity picked from the adapter's flags,
 * started through MyWallsApplication.showAdThenStart.
 */
package app.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.view.View;


import hd.wallpaper.live.parallax.Activity.ChargingLiveActivity;
import hd.wallpaper.live.parallax.Activity.LiveWallActivity;
import hd.wallpaper.live.parallax.Activity.ParallaxActivity;
import hd.wallpaper.live.parallax.Activity.WallpaperViewpagerActivity;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import prefs.AppPreferences;
import premium.PremiumUtils;
import app.ui.listeners.DialogDismissListener;
import app.ui.util.AppUtils;

public final class WallpaperGridClickListener implements View.OnClickListener {

    public final WallpaperGridAdapter adapter;

    public WallpaperGridClickListener(WallpaperGridAdapter wallpaperAdapter) {
        this.adapter = wallpaperAdapter;
    }

    @Override
    public void onClick(final View view) {
        {
            if (!AppUtils.isNetworkAvailable(this.adapter.context)) {
                AppUtils.showNoInternetDialog(this.adapter.context);
            } else if (!this.adapter.isLiveMode || ((SensorManager) this.adapter.context.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null) {
                // The tag must hold the cell's index in wallpapers, as text that Integer.parseInt
                // accepts.
                int post = Integer.parseInt(view.getTag().toString());
                // Recorded before any branch runs, so it is set even when the tap only toggles
                // selection or opens the options dialog.
                adapter.selectedPosition = post;
                final Wallpaper wallpaper = (Wallpaper) this.adapter.wallpapers.get(post);
                // An id of "-100", compared ignoring case, sends the entry to the selection or
                // options handling further down; a null id takes the opening branch.
                if (wallpaper.getImgId() == null || !wallpaper.getImgId().equalsIgnoreCase("-100")) {
                    try {
                        // Live mode is premium-only: a non-premium user is sent to the offer page
                        // and nothing else is started.
                        if (this.adapter.isLiveMode && !PremiumUtils.isUserPremium()) {
                            PremiumUtils.startOfferPage(adapter.context);
                        } else {
                            if (this.adapter.context != null) {
                                Intent intent;
                                if (!TextUtils.isEmpty(wallpaper.getVideoPath())) {
                                    // A non-empty video path takes priority over isViewPager and
                                    // isLiveMode. View modes 4 and 5 pick the charging activity
                                    // with isCharging set to true.
                                    if (this.adapter.viewMode == 4 || this.adapter.viewMode == 5) {
                                        intent = new Intent(this.adapter.context, ChargingLiveActivity.class);
                                        intent.putExtra("isCharging", true);
                                        wallpaper.getImgId();
                                    } else {
                                        intent = new Intent(this.adapter.context, LiveWallActivity.class);
                                        intent.putExtra("isCharging", false);
                                        wallpaper.getImgId();
                                    }

                                    // The video activities get the adapter's full, unfiltered
                                    // list.
                                    intent.putExtra("list", (Serializable) this.adapter.wallpapers);
                                } else if (this.adapter.isViewPager) {
                                    ArrayList<Wallpaper> wallpapers = new ArrayList<>(this.adapter.wallpapers);
                                    Iterator iterator = wallpapers.iterator();
                                    while (iterator.hasNext()) {
                                        Wallpaper item = (Wallpaper) iterator.next();
                                        // An entry is kept only when it is not a native ad and its
                                        // id is neither "-99" nor "-2", ignoring case. A null or
                                        // empty id counts as neither, so that entry is kept.
                                        if (!item.isNativeAd() && (TextUtils.isEmpty(item.getImgId()) || !item.getImgId().equalsIgnoreCase("-99")) && (TextUtils.isEmpty(item.getImgId()) || !item.getImgId().equalsIgnoreCase("-2"))) {
                                            continue;
                                        }
                                        iterator.remove();
                                    }
                                    intent = new Intent(this.adapter.context, WallpaperViewpagerActivity.class);
                                    // The position is looked up in the filtered copy, so removed
                                    // entries before the tapped one shift it down. For example,
                                    // tapping index 5 with one native ad before it sends position
                                    // 4.
                                    intent.putExtra("position", wallpapers.indexOf(wallpaper));
                                    if (this.adapter.isPrimary) {
                                        intent.putExtra("type", 0);
                                    } else {
                                        intent.putExtra("type", 1);
                                    }
                                    if (!TextUtils.isEmpty(this.adapter.searchKeyword)) {
                                        intent.putExtra("search_keyword", this.adapter.searchKeyword);
                                    }

                                    intent.putExtra("filter", this.adapter.filter);
                                    intent.putExtra("categoryid", this.adapter.categoryId);
                                    intent.putExtra("list", wallpapers);
                                } else if (this.adapter.isLiveMode) {
                                    intent = new Intent(this.adapter.context, ParallaxActivity.class);
                                    intent.putExtra("list", (Serializable) this.adapter.wallpapers);
                                    wallpaper.getImgId();
                                } else {
                                    intent = null;
                                }
                                // These extras are added to the intent of every branch, and both
                                // folder paths are sent as null.
                                intent.putExtra("post", wallpaper);
                                intent.putExtra("wallpaperFolderPath", (String) null);
                                intent.putExtra("thumbimagepath", this.adapter.thumbnailPath);
                                intent.putExtra("videoFolderPath", (String) null);
                                intent.putExtra("category", wallpaper.getCatId());

                                // Any exception from building or starting the intent is caught
                                // below and only printed.
                                MyWallsApplication.showAdThenStart(adapter.context, intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }

                // In view mode 3 a tap flips the entry's selected flag, and notifyDataSetChanged
                // then rebinds every cell.
                if (this.adapter.viewMode == 3) {
                    if (wallpaper.isSelected()) {
                        wallpaper.setSelected(false);
                    } else {
                        wallpaper.setSelected(true);

                    }

                    this.adapter.notifyDataSetChanged();
                } else {
                    AppPreferences preferences = AppPreferences.getInstance(this.adapter.context);
                    androidx.appcompat.app.AlertDialog.Builder optionsDialog;
                    // Only theme mode 1 picks the custom style; every other value, 0 included,
                    // gets the light Material alert theme.
                    if (preferences.getThemeMode() != 0 && preferences.getThemeMode() == 1) {
                        optionsDialog = new androidx.appcompat.app.AlertDialog.Builder(
                                this.adapter.context,
                                R.style.CustomAlertDialog);
                    } else {
                        optionsDialog = new androidx.appcompat.app.AlertDialog.Builder(
                                this.adapter.context,
                                android.R.style.Theme_Material_Light_Dialog_Alert);
                    }

                    String[] items = new String[]{
                            this.adapter.context.getString(R.string.view),
                            this.adapter.context.getString(R.string.set_as_wall),
                            this.adapter.context.getString(R.string.share),
                            this.adapter.context.getString(R.string.delete)
                    };
                    // The options listener receives this listener, the entry and its grid index.
                    // It reaches the adapter through this listener, and a delete later removes
                    // that index from wallpapers.
                    WallpaperOptionsListener optionsListener = new WallpaperOptionsListener(
                            this,
                            wallpaper,
                            post);
                    // Set the option items and their click listener on the dialog parameters.
                    optionsDialog.setItems(items, optionsListener);
                    optionsDialog.create().show();
                }
            } else {
                try {
                    // Unlike the options dialog, this one ignores the theme mode and always uses
                    // the framework builder with the light Material alert theme.
                    AlertDialog.Builder showDialog = new AlertDialog.Builder(
                            this.adapter.context,
                            android.R.style.Theme_Material_Light_Dialog_Alert);

                    showDialog.setTitle(R.string.sensor_not_available);
                    showDialog.setMessage(R.string.device_not_supported);
                    DialogDismissListener dismissListener = new DialogDismissListener(8);
                    showDialog.setPositiveButton(
                            R.string.label_ok,
                            dismissListener);
                    showDialog.setCancelable(true);
                    showDialog.setView(null);
                    showDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


}
