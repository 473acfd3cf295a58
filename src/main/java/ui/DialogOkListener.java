package ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK of the message dialog a purchase screen shows once a purchase is through: the dialog closes
 * and so does the screen.
 */
public final class DialogOkListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public DialogOkListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
