/*
 * Builds the whole dialog in code, with no layout file: a centred vertical LinearLayout holds an
 * optional picture, the title, the message and a full-width button, all sized from the screen
 * density. The created dialog is kept in the dialog field so the button's click handler can
 * dismiss it.
 */
package alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import listeners.ResultDialogListener;

/**
 * A result dialog with a picture on top, a title, a message and one coloured button. The fields
 * are set by the caller, then {@link #show()} builds and shows it; the button dismisses it and
 * hands on to {@link #listener}.
 */
public final class GifAlertDialog {
    public Activity activity;
    public String title;
    public String message;
    public String buttonColor;
    public String buttonText;
    public int gifResource;
    public boolean cancelable = true;
    public ResultDialogListener listener;
    public AlertDialog dialog;

    public final void show() {
        // A missing or finishing activity cannot host the dialog, so show() returns without
        // building anything.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        // Sizes are dp values converted to pixels; at density 2.0, pad is 40 px and the picture is
        // 192 px square.
        int pad = (int) (20 * density);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(pad, pad, pad, pad);

        // Zero means no image resource was set, so the picture row is left out and the title comes
        // first.
        if (gifResource != 0) {
            ImageView picture = new ImageView(activity);
            picture.setImageResource(gifResource);
            int size = (int) (96 * density);
            content.addView(picture, new LinearLayout.LayoutParams(size, size));
        }
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(20);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, pad / 2, 0, 0);
        content.addView(titleView);
        TextView messageView = new TextView(activity);
        messageView.setText(message);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, pad / 4, 0, pad / 2);
        content.addView(messageView);
        Button button = new Button(activity);
        button.setText(buttonText);
        button.setTextColor(Color.WHITE);
        // parseColor throws on a null or malformed colour string; the exception is caught, so the
        // button keeps its default background and the dialog still shows.
        try {
            button.setBackgroundColor(Color.parseColor(buttonColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
        content.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog = new AlertDialog.Builder(activity).setView(content).setCancelable(cancelable).create();
        // The listener is set after create(), so dialog is already assigned when it runs. The
        // dialog is dismissed before the listener is called.
        button.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onButtonClicked();
            }
        });
        dialog.show();
    }
}
