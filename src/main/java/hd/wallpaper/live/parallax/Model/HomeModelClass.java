package hd.wallpaper.live.parallax.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the home list. type_data: 0 a wallpaper section, 2 the header row, 3 a banner ad, 5 the
 * category row, 6 the recent-history row, 7 a carousel of banners, 8 a native ad, 9 a local ad.
 * filter is the section's filter (from "filter_sel"); isStaticWall tells static sections from live
 * and charging ones.
 */
public class HomeModelClass {
    public int type_data;
    public String name;
    public ArrayList<Wallpaper> testlist;
    public String filter;
    public boolean isStaticWall;
    public List categoryList;
    public List bannerList;
    public Banner banner_localAd;

    public HomeModelClass(int type_data, String name, ArrayList<Wallpaper> testlist, String filter, boolean isStaticWall) {
        this.type_data = type_data;
        this.name = name;
        this.testlist = testlist;
        this.filter = filter;
        this.isStaticWall = isStaticWall;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Wallpaper> getTestlist() {
        return testlist;
    }

    public String getFilter() {
        return filter;
    }

    public List getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List categoryList) {
        this.categoryList = categoryList;
    }

    public List getBannerList() {
        return bannerList;
    }

    public void setBannerList(List bannerList) {
        this.bannerList = bannerList;
    }

    public Banner getBanner_localAd() {
        return banner_localAd;
    }

    public void setBanner_localAd(Banner banner_localAd) {
        this.banner_localAd = banner_localAd;
    }
}
