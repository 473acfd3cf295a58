/*
 * Handles a tap on a category card by opening that category's image list when a network is
 * available, and by showing a no-internet dialog when it is not.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.ui.util.AppUtils;
import hd.wallpaper.live.parallax.Activity.StaticImageListActivity;
import hd.wallpaper.live.parallax.Model.Category;
import hd.wallpaper.live.parallax.MyWallsApplication;

public final class CategoryCardFallbackClickListener implements View.OnClickListener
{
    public final Category category;
    public final CategoryAdapter host;

    public CategoryCardFallbackClickListener(CategoryAdapter categoryAdapter, Category category) {
		this.host = categoryAdapter;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isNetworkAvailable(this.host.context)) {
            Intent intent = new Intent(this.host.context, StaticImageListActivity.class);
            // Same three extras as the other card listeners: the category object, type set to
            // category and i set to c.
            intent.putExtra("category", this.category);
            intent.putExtra("type", "category");
            intent.putExtra("i", "c");
            // The return skips the dialog once the ad-then-start call has been made.
            MyWallsApplication.showAdThenStart((Activity)this.host.context, intent);
            return;
        }
        AppUtils.showNoInternetDialog(this.host.context);
    }
}
