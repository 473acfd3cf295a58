/*
 * Click handler for three controls of DynamicWallActivity, told apart by mode: mode 0 shows a help
 * dialog, mode 1 opens DynamicListActivity with the loaded wallpapers, and any other mode opens a
 * bottom sheet offering home, lock or both. Each branch reads or writes fields of the same
 * activity, such as prefs, wallpapers and wallDialog.
 */
package app.listeners2;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ui.listeners.DialogDismissListener;
import app.ui.util.AppUtils;

import com.safedk.android.utils.Logger;

import hd.wallpaper.live.parallax.Activity.DynamicListActivity;
import hd.wallpaper.live.parallax.Activity.DynamicWallActivity;
import hd.wallpaper.live.parallax.R;

public final class DynamicWallClickListener implements View.OnClickListener {
    public final DynamicWallActivity activity;
    public final int mode;

    public DynamicWallClickListener(DynamicWallActivity dynamicWallActivity, int mode) {
        this.mode = mode;
        this.activity = dynamicWallActivity;
    }

    /**
     * Logs the call through Logger, then starts the activity for a result unless the intent is
     * null.
     */
    public static void startActivityForResultSafely(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder;
        DynamicWallActivity dynamicWallActivity = this.activity;
        switch (mode) {
            case 0:
                // The two tests reduce to the theme mode not being 1: mode 1 gets the
                // CustomAlertDialog style, and 0, 2 or any other value gets the platform light
                // alert style.
                if (dynamicWallActivity.prefs.getThemeMode() == 0 || dynamicWallActivity.prefs.getThemeMode() != 1) {
                    builder = new AlertDialog.Builder(dynamicWallActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(dynamicWallActivity, R.style.CustomAlertDialog);
                }
                builder.setTitle(dynamicWallActivity.getResources().getString(R.string.how_to_work));
                builder.setMessage(dynamicWallActivity.getResources().getString(R.string.dynamic_wall_help));
                builder.setPositiveButton(dynamicWallActivity.getResources().getString(R.string.label_ok), new DialogDismissListener(3));
                builder.create().show();
                return;
            case 1:
                AppUtils.logEvent("Dynamic Wallpaper", "status", "open list");
                // With no wallpapers loaded yet there is nothing to pass to the list screen, so a
                // toast is shown instead.
                if (dynamicWallActivity.wallpapers == null || dynamicWallActivity.wallpapers.size() <= 0) {
                    Toast.makeText(dynamicWallActivity, R.string.wall_not_loaded, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(dynamicWallActivity, DynamicListActivity.class);
                // The whole list travels in the data_list extra, and request code 100 marks the
                // result when DynamicListActivity closes.
                intent.putExtra("data_list", dynamicWallActivity.wallpapers);
                startActivityForResultSafely(dynamicWallActivity, intent, 100);
                return;
            default:
                int unused = DynamicWallActivity.DEFAULT_POSITION;
                dynamicWallActivity.getClass();
                // The sheet is stored in the activity's wallDialog field, replacing the reference
                // to any earlier sheet.
                dynamicWallActivity.wallDialog = new BottomSheetDialog(dynamicWallActivity, R.style.BottomSheetDialog);
                View inflate = LayoutInflater.from(dynamicWallActivity).inflate(R.layout.set_as_dialog_dynamic, (RelativeLayout) dynamicWallActivity.findViewById(R.id.sheet));
                dynamicWallActivity.wallDialog.setContentView(inflate);
                dynamicWallActivity.wallDialog.show();
                LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.set_home);
                LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(R.id.set_lock);
                LinearLayout linearLayout3 = (LinearLayout) inflate.findViewById(R.id.set_both);
                // All three rows send their clicks to the activity itself, so the activity's own
                // onClick receives the set_home, set_lock and set_both taps.
                linearLayout.setOnClickListener(dynamicWallActivity);
                linearLayout2.setOnClickListener(dynamicWallActivity);
                linearLayout3.setOnClickListener(dynamicWallActivity);
                return;
        }
    }
}
