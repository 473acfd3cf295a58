/*
 * Routes a tap on a home-screen banner by the banner's type id. Ids 1, 2 and 3 ask the hosting
 * HomeActivity to switch tabs. Ids 7, 12 and 10 open another activity through startActivitySafely.
 * Each handled branch records an analytics event naming its target, and ids that match no branch
 * do nothing.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.safedk.android.utils.Logger;

import app.ui.util.AppUtils;
import hd.wallpaper.live.parallax.Activity.AutoWallChangerActivityNew;
import hd.wallpaper.live.parallax.Activity.DynamicWallActivity;
import hd.wallpaper.live.parallax.Activity.HomeActivity;
import hd.wallpaper.live.parallax.Activity.StaticImageListActivity;
import hd.wallpaper.live.parallax.Model.Banner;
import hd.wallpaper.live.parallax.Model.Category;
import hd.wallpaper.live.parallax.R;

public final class BannerClickListener implements View.OnClickListener
{
    /**
     * The banner whose type id, category id and category name decide where a click goes.
     */
    public final Banner banner;
    public final HomeAdapter host;

    public BannerClickListener(HomeAdapter homeAdapter, Banner banner) {
		this.host = homeAdapter;
        this.banner = banner;
    }

    // Logs the call and starts the activity; a null intent is ignored.
    public static void startActivitySafely(Activity activity, Intent intent) {
        // The log line is written before the null check, so it appears even when no activity is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view)
    {
        // The ids tested are all digits, so ignoring case changes nothing here; host.activity must
        // be a HomeActivity for the casts in the first three branches.
        boolean  equalsIgnoreCase = this.banner.getType_id().equalsIgnoreCase("1");
        if (equalsIgnoreCase) {
            ((HomeActivity) this.host.activity).scheduleTabSwitch(R.id.categoryid);
            AppUtils.logEvent("Home Screen", "Banner", "Category");
        }
        else  if (this.banner.getType_id().equalsIgnoreCase("2")) {
            ((HomeActivity) this.host.activity).scheduleTabSwitch(R.id.fourdid);
            AppUtils.logEvent("Home Screen","Banner", "3D");
        }
        else  if (this.banner.getType_id().equalsIgnoreCase("3")) {
            ((HomeActivity) this.host.activity).scheduleTabSwitch(R.id.fourk_id);
            AppUtils.logEvent("Home Screen", "Banner", "Double");
        }
        else  if (this.banner.getType_id().equalsIgnoreCase("7")) {
            AppUtils.logEvent("Home Screen","Banner", "Auto Changer");
            Intent intent = new Intent(this.host.activity, AutoWallChangerActivityNew.class);
            startActivitySafely(this.host.activity, intent);
        }
        else  if (this.banner.getType_id().equalsIgnoreCase("12")) {
            AppUtils.logEvent("Home Screen","Banner", "Dynamic Wallpaper");
            Intent intent = new Intent(this.host.activity, DynamicWallActivity.class);
            startActivitySafely(this.host.activity, intent);
        }
        else  if (this.banner.getType_id().equalsIgnoreCase("10")) {
            AppUtils.logEvent("Home Screen","Banner", "Category");
            Intent intent = new Intent(this.host.activity, StaticImageListActivity.class);
            intent.putExtra("from", "category");
            // Builds a Category that carries only the banner's category id and name, so the list
            // screen receives just those two fields; type 10 logs the same Category label as type
            // 1.
            Category category = new Category();
            category.setCategoryId(this.banner.getCategory_id());
            category.setName(this.banner.getCat_name());
            intent.putExtra("category", category);
            startActivitySafely(this.host.activity, intent);
        }
    }
}
