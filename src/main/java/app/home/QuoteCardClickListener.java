/*
 * Opens the image list for the card's category on tap when a network connection exists, and shows
 * a no-internet dialog when none is available.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.ui.util.AppUtils;
import hd.wallpaper.live.parallax.Activity.StaticImageListActivity;
import hd.wallpaper.live.parallax.Model.Category;
import hd.wallpaper.live.parallax.MyWallsApplication;

public final class QuoteCardClickListener implements View.OnClickListener
{
    public final Category category;
    public final CategoryAdapter host;

    public QuoteCardClickListener(CategoryAdapter categoryAdapter, Category category) {
		this.host = categoryAdapter;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isNetworkAvailable(this.host.context)) {
            Intent intent = new Intent(this.host.context, StaticImageListActivity.class);
            // Passes the category along with the fixed extras type set to category and i set to c.
            intent.putExtra("category", this.category);
            intent.putExtra("type", "category");
            intent.putExtra("i", "c");
            // host.context is cast to Activity, so the adapter must be built with an Activity
            // context.
            MyWallsApplication.showAdThenStart((Activity)this.host.context, intent);
            return;
        }
        AppUtils.showNoInternetDialog(this.host.context);
    }
}
