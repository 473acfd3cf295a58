package utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import app.ui.util.AppUtils;

import hd.wallpaper.live.parallax.R;

/**
 * A choice in a viewer's "Report item" dialog: the reason is logged with the wallpaper id (there
 * is no report endpoint; the analytics event is the report) and the user is thanked.
 */
public final class ReportClickListener implements DialogInterface.OnClickListener {
    public final ArrayAdapter adapter;
    public final String imageId;
    public final Activity activity;

    public ReportClickListener(ArrayAdapter adapter, String imageId, Activity activity) {
        this.adapter = adapter;
        this.imageId = imageId;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String reason = String.valueOf(adapter.getItem(which));
        AppUtils.logEvent("Report", reason, imageId);
        dialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.report_done_actb), Toast.LENGTH_SHORT).show();
    }
}
