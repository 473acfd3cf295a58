/*
 * Routes a tap on a home-screen item by its model. The names "Category" and "Live Wallpaper"
 * switch tabs in HomeActivity. Any other item opens a list activity through
 * MyWallsApplication.showAdThenStart and logs a home-screen event. Static walls open
 * StaticImageListActivity, and other items open ChargingWallpaperListActivity.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import app.ui.util.AppUtils;

import hd.wallpaper.live.parallax.Activity.ChargingWallpaperListActivity;
import hd.wallpaper.live.parallax.Activity.HomeActivity;
import hd.wallpaper.live.parallax.Activity.StaticImageListActivity;
import hd.wallpaper.live.parallax.Model.HomeModelClass;
import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;

import java.io.Serializable;

public final class HomeItemClickListener implements View.OnClickListener {
    public final HomeModelClass model;
    public final HomeAdapter owner;

    public HomeItemClickListener(HomeAdapter homeAdapter, HomeModelClass homeModelClass) {
        super();
        this.owner = homeAdapter;
        this.model = homeModelClass;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View v) {
        Intent intent;
        HomeModelClass homeModelClass = this.model;
        // The name checks come first, so an item named "Category" or "Live Wallpaper" switches
        // tabs even if it is a static wall.
        boolean equals = homeModelClass.name.equals("Category");
        HomeAdapter homeAdapter = this.owner;
        if(equals) {
            ((HomeActivity)homeAdapter.activity).scheduleTabSwitch(R.id.categoryid);
            AppUtils.logEvent("Home Screen", "View Wall", "Category");
            return;
        }
        if(homeModelClass.name.equals("Live Wallpaper")) {
            ((HomeActivity)homeAdapter.activity).scheduleTabSwitch(R.id.liveid);
            AppUtils.logEvent("Home Screen", "View Wall", "Live Wallpaper");
            return;
        }
        boolean isStaticWall = homeModelClass.isStaticWall;
        if(isStaticWall) {
            // Passes the name under "i", the item list under "list" and the filter under "filter";
            // the list is cast to Serializable, so a list object that is not serializable throws
            // here.
            intent = new Intent(homeAdapter.activity, StaticImageListActivity.class);
            intent.putExtra("i", homeModelClass.getName());
            intent.putExtra("list", (Serializable)homeModelClass.getTestlist());
            intent.putExtra("filter", homeModelClass.getFilter());
            MyWallsApplication.showAdThenStart(homeAdapter.activity, intent);
            // Logs the item's own name, while the other branch logs the fixed label "Charging
            // Wallpaper".
            AppUtils.logEvent("Home Screen", "View Wall", "" + homeModelClass.getName());
            return;
        }
        if(!isStaticWall) {
            // The charging list gets the name as "title" and no filter.
            intent = new Intent(homeAdapter.activity, ChargingWallpaperListActivity.class);
            intent.putExtra("title", homeModelClass.getName());
            intent.putExtra("list", (Serializable)homeModelClass.getTestlist());
            MyWallsApplication.showAdThenStart(homeAdapter.activity, intent);
            AppUtils.logEvent("Home Screen", "View Wall", "Charging Wallpaper");
        }
    }
}
