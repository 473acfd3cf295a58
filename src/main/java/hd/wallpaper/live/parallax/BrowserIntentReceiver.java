/*
 * Receives a web link, turns its last path segment into a Category when it has the form
 * "<id>_<name>", and opens AlertActivity with that category in a bundle, or with no bundle when
 * none is found. A failure along the way still opens AlertActivity, and the activity then finishes
 * itself.
 */
package hd.wallpaper.live.parallax;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.safedk.android.utils.Logger;

import hd.wallpaper.live.parallax.Activity.AlertActivity;
import hd.wallpaper.live.parallax.Model.Category;

import app.ui.util.AppUtils;

public class BrowserIntentReceiver extends Activity {

    /**
     * A URI set here before onCreate runs is used instead of the intent's data; onCreate clears it
     * at the end so the next launch reads its own intent.
     */
    public static Uri pendingUri;

    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (pendingUri == null) {
                pendingUri = getIntent().getData();
            }
            // If both this field and the intent data are null, getScheme throws and the outer
            // catch opens AlertActivity without a category.
            String scheme = pendingUri.getScheme();
            String host = pendingUri.getHost();
            String path = pendingUri.getEncodedPath();
            // Last path segment carries "<categoryId>_<name>"
            String fName = "";
            try {
                if (!TextUtils.isEmpty(path) && !path.contains("/.*")) {
                    fName = path.substring(path.lastIndexOf("/") + 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String url = pendingUri.toString();

            Category category = null;
            if (!TextUtils.isEmpty(fName)) {
                fName = fName.replace("/", "");
                try {
                    // For path "/w/12_Nature" the segment is "12_Nature", giving id "12" and name
                    // "Nature"; a segment with no underscore throws at data[1] after the id is
                    // set, so the category is still passed on holding only its id.
                    String[] data = fName.split("_");
                    category = new Category();
                    category.setCategoryId(data[0]);
                    category.setName(data[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            AppUtils.logEvent("Home Screen", "Web Deeplink", "OPEN");
            Intent i = new Intent(this, AlertActivity.class);
            if (category != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("category", category);
                i.putExtra("bundle", bundle);
            }
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivitySafely(this, i);
        } catch (Exception e) {
            String msg = e.toString();
            Intent i = new Intent(this, AlertActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivitySafely(this, i);
        }
        pendingUri = null;
        finish();
    }

}
