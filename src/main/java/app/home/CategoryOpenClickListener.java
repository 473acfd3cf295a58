/*
 * Starts StaticImageListActivity for the captured category through
 * MyWallsApplication.showAdThenStart, then logs an event with the category name. Without a network
 * it only shows the no-internet dialog and returns, so nothing is opened and nothing is logged.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.ui.util.AppUtils;
import hd.wallpaper.live.parallax.Activity.StaticImageListActivity;
import hd.wallpaper.live.parallax.Model.Category;
import hd.wallpaper.live.parallax.MyWallsApplication;

/**
 * Opens a category the same way QuoteCardFallbackClickListener does, then logs an analytics event.
 */
public final class CategoryOpenClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final Category category;

    public CategoryOpenClickListener(CategoryAdapter categoryAdapter, Category category) {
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
        Category category = this.category;
        intent.putExtra("category", category);
        intent.putExtra("type", "category");
        intent.putExtra("i", "c");

        // The adapter's context is cast to Activity, so this listener works only in adapters built
        // with an Activity context.
        MyWallsApplication.showAdThenStart((Activity) this.adapter.context, intent);
        // The event label is the category name turned into text by appending it to an empty
        // builder; a null name is logged as the text null.
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(category.getName());
        AppUtils.logEvent("FourK Wallpaper Screen", "Category", sb.toString());
    }
}
