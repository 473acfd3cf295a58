/*
 * Builds the settings screen: four rows open a help dialog, the about page, the privacy web page
 * or a prefilled support mail. A charging switch is shown when the loaded extra settings enable
 * it; it starts from the "CHARGING_SHOW" preference and reports changes to a WallToggleListener
 * with argument 1. Dialogs take their style from the preference theme mode. Activities are started
 * through a wrapper that logs each call and skips a null intent, and some dialog buttons call back
 * into this activity through SettingsClickListener objects.
 */
package hd.wallpaper.live.parallax.Activity;

import app.ui.listeners.DialogDismissListener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.safedk.android.utils.Logger;

import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;

import app.listeners2.SettingsClickListener;
import app.listeners2.ThemedActivity;
import app.listeners2.WallToggleListener;

import app.ui.util.AppUtils;

import prefs.AppPreferences;

import app.ads.AdsAnalyticsManager;

public class SettingsActivity extends ThemedActivity implements View.OnClickListener {
    /**
     * Set in onCreate and cleared in onDestroy; both dialog builders read the theme mode from it.
     */
    public AppPreferences preferences;
    public SwitchCompat chargeSwitch;

    /**
     * Theme mode 1 gets the custom alert style, while 0 and any other value get the light Material
     * alert style. The dialog shows the given message with one OK button wired to
     * SettingsClickListener with argument 0.
     */
    public static void showChargeDialog(SettingsActivity activity, String str) {
        AlertDialog.Builder builder;
        if (activity.preferences.getThemeMode() == 0) {
            builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else if (activity.preferences.getThemeMode() == 1) {
            builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialog);
        } else {
            builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
        }
        builder.setTitle(activity.getResources().getString(R.string.charge_wall_alert));
        builder.setMessage(str);
        builder.setPositiveButton(activity.getString(R.string.label_ok), new SettingsClickListener(activity, 0));
        builder.create().show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        setContentView(R.layout.activity_settings);
        setHeader(getString(R.string.setting), "", true);
        AdsAnalyticsManager.instance.showInterstitial(this, false);

        preferences = AppPreferences.getInstance(this);
        RelativeLayout notworking = findViewById(R.id.notworking);
        RelativeLayout aboutus = findViewById(R.id.aboutus);
        RelativeLayout privacy = findViewById(R.id.privacy);
        RelativeLayout support = findViewById(R.id.support);

        notworking.setOnClickListener(this);
        aboutus.setOnClickListener(this);
        privacy.setOnClickListener(this);
        support.setOnClickListener(this);

        chargeSwitch = findViewById(R.id.charge_switch);
        // When the loaded extra settings turn charging off, the charging row is hidden, but the
        // switch below is still initialised.
        boolean isShowCharging = MyWallsApplication.instance.loadExtra().isChargingEnable();
        if (isShowCharging) {
            findViewById(R.id.chargingLL).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.chargingLL).setVisibility(View.GONE);
        }
        // The switch is off when the preference has never been written.
        chargeSwitch.setChecked(preferences.sharedPreferences.getBoolean("CHARGING_SHOW", false));
        // The listener is attached after setChecked, so restoring the saved state does not fire
        // it.
        chargeSwitch.setOnCheckedChangeListener(new WallToggleListener(this, 1));
    }

    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is skipped after the log line; a non-null one goes straight to
        // startActivity.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.notworking:
                AlertDialog.Builder builder;
                // Same theme-mode choice as showChargeDialog: mode 1 picks the custom style and
                // every other value the light Material alert.
                if (preferences.getThemeMode() == 0) {
                    builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else if (preferences.getThemeMode() == 1) {
                    builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
                } else {
                    builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
                }
                builder.setTitle(getString(R.string.wall_strop_working));
                builder.setMessage(getResources().getString(R.string.not_working));
                // The custom layout is inflated without a parent and set as the dialog's view
                // below the message.
                View v = getLayoutInflater().inflate(R.layout.custom_dlg_layout, null);
                builder.setView(v);
                builder.setPositiveButton(getString(R.string.label_ok), new DialogDismissListener(5));
                // The neutral button hands off to SettingsClickListener with argument 1; the
                // positive button uses DialogDismissListener.
                builder.setNeutralButton(getString(R.string.more_details), new SettingsClickListener(this, 1));
                builder.create().show();
                break;
            case R.id.aboutus:
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this, new Intent(this, AboutUsActivity.class));
                break;

            case R.id.privacy:
                // Without a network, the no-internet dialog is shown and the method returns before
                // any page opens.
                if (!AppUtils.isNetworkAvailable(this)) {
                    AppUtils.showNoInternetDialog(SettingsActivity.this);
                    return;
                }
                Intent web = new Intent(this, WebActivity.class);
                web.putExtra("privacy", true);
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this, web);
                break;
            case R.id.support:
                // packageInfo stays null if the lookup fails. Any exception while building or
                // sending the mail below is printed and a short message is shown to the user.
                PackageInfo packageInfo = null;
                /**the getPackageName() from ContextWrapper class*/
                try {
                    /**getting this application's package info*/
                    packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                try {
                    // If the package lookup failed, reading versionName throws inside this try, so
                    // the user gets the toast instead of the mail.
                    String myVersionName = packageInfo.versionName;
                    // If no installed app can handle this ACTION_SEND intent, startActivity throws
                    // and the catch below shows the toast.
                    Intent Email = new Intent(Intent.ACTION_SEND);
                    Email.setType("plain/text");
                    String[] sendEmaiTo = {"support@wallpapers.example"};

                    Email.putExtra(Intent.EXTRA_EMAIL, sendEmaiTo);

                    // The body reads, for example, "Support ID: <saved USER_ID>", then "Device:
                    // <device name>" and "Version: <versionName>" on the next lines, then a blank
                    // line and "Describe your problem:"; a missing USER_ID leaves the ID empty.
                    String support = "Support ID: "+preferences.sharedPreferences.getString("USER_ID", "")
                            +"\nDevice: "+ AppUtils.getDeviceName()
                            +"\nVersion: "+myVersionName;
                    support += "\n\nDescribe your problem:";
                    Email.putExtra(Intent.EXTRA_TEXT, "" + support);
                    safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this, Email);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.not_installed, Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The preference and switch references are dropped once the activity is torn down.
        preferences = null;
        chargeSwitch = null;
    }

}
