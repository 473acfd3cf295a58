/*
 * Dialog button handler that closes the dialog. With type 0 it first logs a "Double Wallpaper
 * Screen" / "Set As" / "No" event, the No counterpart of the Yes event that
 * DoubleWallpaperSetListener records. Any other type, whether listed or not, only dismisses.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import app.ui.util.AppUtils;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public final int type;

    public DialogDismissListener(int type) {
        this.type = type;
    }

    public final void onClick(DialogInterface dialog, int which) {

        switch (type) {
            case 0:
                AppUtils.logEvent("Double Wallpaper Screen", "Set As", "No");
                // The event is logged before dismiss, so it is recorded even though the dialog
                // closes at once.
                dialog.dismiss();
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            default:
                dialog.dismiss();
                break;
        }

    }
}
