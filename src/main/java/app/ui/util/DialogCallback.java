package app.ui.util;

/** Callback fired after a dialog button dismisses the dialog */
public interface DialogCallback {
    /**
     * Runs after dismiss; action 3 never calls it.
     */
    void onConfirmed();
}
