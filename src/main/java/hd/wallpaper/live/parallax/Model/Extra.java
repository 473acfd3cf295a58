/*
 * Holds remote app settings parsed by Gson, all stored as strings, and turns some into typed
 * values when read. Flag getters return true only for a value equal to 1, ignoring case. A null
 * flag throws inside the try and falls back to false, except in IsSecretPassed, which falls back
 * to true. Number getters parse with Integer.parseInt and fall back to 0, 8000 or
 * WallpaperSettings.paginationLimit. Filter getters turn null or empty values into the string 0.
 */
package hd.wallpaper.live.parallax.Model;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import app.ui.util.WallpaperSettings;

public class Extra
{
    @SerializedName("Advertise_img")
    private String Advertise_img;

    @SerializedName("Advertise_link")
    private String Advertise_link;

    @SerializedName("LIVE_ON_THREAD")
    private String LIVE_ON_THREAD;

    @SerializedName("filter_home")
    private String filter_home;

    @SerializedName("filter_live")
    private String filter_live;

    /**
     * The JSON key fourk_resize_bitmap differs from the field name; getFourk_resize reads it as an
     * int.
     */
    @SerializedName("fourk_resize_bitmap")
    private String fourk_resize;

    @SerializedName("home_charging_banner")
    private String home_charging_banner;

    @SerializedName("is_banner_intro")
    private String is_banner_intro;

    /**
     * The JSON key is is_charging_enable_new, not is_charging_enable.
     */
    @SerializedName("is_charging_enable_new")
    private String is_charging_enable;

    @SerializedName("is_gif")
    private String is_gif;

    @SerializedName("is_live_exoplayer")
    private String is_live_exoplayer;

    @SerializedName("is_notification_ask_disable")
    private String is_notification_ask_disable;

    @SerializedName("is_pro_enable")
    private String is_pro_enable;

    @SerializedName("is_secret_key_passed")
    private String is_secret_key_passed;

    /**
     * The field is named _package because package is a Java keyword; the key is still package.
     */
    @SerializedName("package")
    private String _package;

    @SerializedName("needToForceUpdate")
    private String needToForceUpdate;

    @SerializedName("share_text")
    private String shareText;

    @SerializedName("splash_time")
    private String splash_time;

    @SerializedName("transfer")
    private String transfer;

    @SerializedName("under_maintenance")
    private String underMaintenance;

    @SerializedName("update_redirect_link")
    private String update_redirect_link;

    @SerializedName("version_code")
    private String versionCode;

    /**
     * Gson builds through the implicit no-arg constructor, so this 30 survives an absent key; an
     * explicit JSON null overwrites it.
     */
    @SerializedName("pagination_limit")
    private String pagination_limit="30";


    /**
     * A null field throws, and the catch returns true, so a missing key counts as passed; only a
     * present value other than 1 gives false.
     */
    public boolean IsSecretPassed()
    {
        try
        {
            return is_secret_key_passed.equalsIgnoreCase("1");
        }
        catch (Exception e)
        {
            return true;
        }
    }
    public String getAdvertise_img() {
        return Advertise_img;
    }

    public String getAdvertise_link() {
        return Advertise_link;
    }

    /**
     * Null or empty comes back as the string 0, so this getter never returns null.
     */
    public String getFilter_home() {
        if(TextUtils.isEmpty(filter_home))
        return "0";
        else
        return filter_home;
    }

    public String getFilter_live() {
        if(TextUtils.isEmpty(filter_live))
        return "0";
        else
        return filter_live;
    }

    /**
     * parseInt throws NumberFormatException for null as well; e.g. "1080" gives 1080, while null
     * or "1080px" gives 0.
     */
    public int getFourk_resize()
    {
        try
        {
            return Integer.parseInt(fourk_resize);
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
            return 0;
        }
    }
    public String getHome_charging_banner() {
        return home_charging_banner;
    }

    public String getIs_banner_intro() {
        return is_banner_intro;
    }

    public String getIs_live_exoplayer() {
        return is_live_exoplayer;
    }

    public String getNeedToForceUpdate() {
        return needToForceUpdate;
    }

    public String getPackage() {
        return _package;
    }

    /**
     * e.g. the default "30" gives 30; null or "abc" falls back to
     * WallpaperSettings.paginationLimit.
     */
    public int getPagination_limit()
    {
        try
        {
            return Integer.parseInt(pagination_limit);
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
            return WallpaperSettings.paginationLimit;
        }
    }

    public String getShareText() {
        return shareText;
    }

    /**
     * Catches every Exception and Error, prints it and returns 8000; e.g. "5000" gives 5000, null
     * or "5s" gives 8000.
     */
    public int getSplashTime()
    {
        try
        {
            return Integer.parseInt(splash_time);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        catch (Error e)
        {
            e.printStackTrace();
        }
        return 8000;
    }

    public String getTransfer() {
        return transfer;
    }

    public String getUnderMaintenance() {
        return underMaintenance;
    }

    public String getUpdate_redirect_link() {
        return update_redirect_link;
    }

    public String getVersionCode() {
        return versionCode;
    }

    /**
     * Unlike getIs_banner_intro, which returns the raw string, this maps it to a boolean; null
     * gives false after printing the stack trace.
     */
    public boolean isBannerIntro()
    {
        try
        {
            return is_banner_intro.equalsIgnoreCase("1");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isChargingEnable()
    {
        try
        {
            return is_charging_enable.equalsIgnoreCase("1");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A null is_gif gives false without printing anything; isLIVE_ON_THREAD behaves the same way.
     */
    public boolean isGifEnable()
    {
        try
        {
            return is_gif.equalsIgnoreCase("1");
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public boolean isLIVE_ON_THREAD()
    {
        try
        {
           return LIVE_ON_THREAD.equalsIgnoreCase("1");
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public boolean isProEnable()
    {
        try
        {
            return is_pro_enable.equalsIgnoreCase("1");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Reads is_notification_ask_disable; true only for 1, and false after printing the trace when
     * the field is null.
     */
    public boolean is_notication_ask_disable()
    {
        try
        {
            return is_notification_ask_disable.equalsIgnoreCase("1");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }




    public void setAdvertise_img(String advertise_img) {
        Advertise_img = advertise_img;
    }

    public void setAdvertise_link(String advertise_link) {
        Advertise_link = advertise_link;
    }

    public void setFilter_home(String filter_home) {
        this.filter_home = filter_home;
    }

    public void setFilter_live(String filter_live) {
        this.filter_live = filter_live;
    }

    public void setHome_charging_banner(String home_charging_banner) {
        this.home_charging_banner = home_charging_banner;
    }

    public void setIs_charging_enable(String is_charging_enable) {
        this.is_charging_enable = is_charging_enable;
    }

    public void setIs_live_exoplayer(String is_live_exoplayer) {
        this.is_live_exoplayer = is_live_exoplayer;
    }

    public void setIs_pro_enable(String is_pro_enable) {
        this.is_pro_enable = is_pro_enable;
    }

    public void setLIVE_ON_THREAD(String LIVE_ON_THREAD) {
        this.LIVE_ON_THREAD = LIVE_ON_THREAD;
    }

    public void setNeedToForceUpdate(String needToForceUpdate) {
        this.needToForceUpdate = needToForceUpdate;
    }

    /**
     * Any string is accepted here; bad numbers are caught only when getPagination_limit parses
     * them.
     */
    public void setPagination_limit(String pagination_limit) {
        this.pagination_limit = pagination_limit;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    /**
     * Stores raw text; getSplashTime parses it again on each call.
     */
    public void setSplash_time(String splash_time) {
        this.splash_time = splash_time;
    }

    public void setUnderMaintenance(String underMaintenance) {
        this.underMaintenance = underMaintenance;
    }

    public void setUpdate_redirect_link(String update_redirect_link) {
        this.update_redirect_link = update_redirect_link;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void set_package(String package1) {
        this._package = package1;
    }

}
