/*
 * Click handler that opens the text of a TextView as a web address through an ACTION_VIEW intent.
 * The text is read at click time, so whatever the view shows then is what opens.
 */
package common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * The source link of a wallpaper's info dialog: opens it in the browser.
 */
public final class SourceLinkClickListener implements View.OnClickListener {
    public final Activity activity;
    public final TextView link;

    public SourceLinkClickListener(Activity activity, TextView link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        String url = link.getText().toString().trim();
        // Blank text, after trimming, opens nothing.
        if (url.isEmpty()) {
            return;
        }
        if (!url.startsWith("http")) {
            url = "https://" + url;
        }
        // startActivity throws when no app can handle the intent; that error is only printed.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
