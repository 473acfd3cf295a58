/*
 * Opens an advertised row's link. An empty link does nothing; otherwise the tap is logged and a
 * view intent is started from the adapter's context.
 */
package app.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.ui.util.AppUtils;
import hd.wallpaper.live.parallax.Model.Category;

/**
 * A tap on an advertised entry of the category list (a row with a link) opens the link in the
 * browser.
 */
public final class CategoryAdvertiseClickListener implements View.OnClickListener {
    public final CategorySectionAdapter host;
    public final Category category;

    public CategoryAdvertiseClickListener(CategorySectionAdapter sectionAdapter, Category category) {
        this.host = sectionAdapter;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        String link = this.category.getLink();
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // The empty-string prefix turns a null name into the text "null" instead of passing null.
        AppUtils.logEvent("Category Screen", "Advertise", "" + this.category.getName());
        Context context = this.host.context;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the link, the tap only prints the stack trace.
            e.printStackTrace();
        }
    }
}
