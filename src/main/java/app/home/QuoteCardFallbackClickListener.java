/*
 * Opens StaticImageListActivity for one category when a network is available; otherwise it shows
 * the no-internet dialog and stops. The intent carries the category with type "category" and i "c"
 * and is started through MyWallsApplication.showAdThenStart, which needs the adapter's context to
 * be an Activity.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.ui.util.AppUtils;
import hd.wallpaper.live.parallax.Activity.StaticImageListActivity;
import hd.wallpaper.live.parallax.Model.Category;
import hd.wallpaper.live.parallax.MyWallsApplication;

public final class QuoteCardFallbackClickListener implements View.OnClickListener {
    /** Opens the category view for the selected item. */
    public final CategoryAdapter adapter;
    public final Category category;

    public QuoteCardFallbackClickListener(CategoryAdapter categoryAdapter, Category category) {
        this.adapter = categoryAdapter;
        this.category = category;
    }

    @Override
    public final void onClick(View view) {
        if (!AppUtils.isNetworkAvailable(this.adapter.context)) {
            AppUtils.showNoInternetDialog(this.adapter.context);
            return;
        }
        Intent intent = new Intent(this.adapter.context, StaticImageListActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("type", "category");
        intent.putExtra("i", "c");

        MyWallsApplication.showAdThenStart((Activity) this.adapter.context, intent);
    }
}
