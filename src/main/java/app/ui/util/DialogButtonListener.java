/*
 * Dialog button handler that dismisses the dialog and then notifies the callback, with the
 * behavior chosen by the action code given at construction; nothing happens when the callback is
 * null.
 */
package app.ui.util;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; the which argument the dialog passes is not consulted.
     */
    public final int buttonAction;
    public final DialogCallback callback;

    public DialogButtonListener(DialogCallback callback, int buttonAction) {
        this.buttonAction = buttonAction;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Codes 0, 1, 2 and any unlisted code dismiss and then call onConfirmed; code 3 only
        // dismisses.
        switch (buttonAction) {
            case 0:
                if (callback != null) {
                    // Only code 0 catches and logs failures from dismissing or from the callback.
                    try {
                        dialog.dismiss();
                        callback.onConfirmed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1:
                if (callback != null) {
                    dialog.dismiss();
                    callback.onConfirmed();
                }
                break;
            case 2:
                if (callback != null) {
                    dialog.dismiss();
                    callback.onConfirmed();
                }
                break;
            case 3:
                if (callback != null) {
                    dialog.dismiss();
                }
                break;
            default:
                if (callback != null) {
                    dialog.dismiss();
                    callback.onConfirmed();
                }
                break;
        }
    }
}
