/*
 * Carries a user-level server response that Gson fills through the @SerializedName keys: result
 * and error text, update flags, user and country ids, category lists, splash wallpapers and the
 * user's favourites. Favourites arrive as three comma-separated id strings (fav_ids, fav_ids_4d,
 * fav_ids_static). The matching updateData method must run before getLike, getLike4D or
 * getLikeStatic return a list, because those lists start null. Being Serializable, the whole
 * object, including any parsed lists, can be passed whole between components.
 */
package hd.wallpaper.live.parallax.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.ui.util.AppUtils;

@SuppressWarnings("ALL")
public class UserInfoModel implements IModel, Serializable {

    @SerializedName("result")
    private Boolean result;

    @SerializedName("errorMsg")
    private String errorMsg;
    @SerializedName("needToForceUpdate")
    private Boolean needToForceUpdate;
    @SerializedName("is_update_available")
    private Boolean isUpdateAvailable;

    @SerializedName("category")
    private List<Category> category = null;

    /**
     * Filled from the JSON key category_quotes, not from a key named after the field; it stays
     * null when that key is absent.
     */
    @SerializedName("category_quotes")
    private List<Category> quotesList = null;

    @SerializedName("category_feature")
    private List<Category> category_feature = null;

    @SerializedName("u_id")
    private String uId;

    @SerializedName("splash")
    private List<Wallpaper> splash = null;

    @SerializedName("isNewUser")
    private Boolean isNewUser;

    @SerializedName("redirect_link")
    private String redirectLink;

    @SerializedName("country_code")
    private String country_code;

    @SerializedName("country_id")
    private String country_id;

    @SerializedName("fav_ids")
    private String fav_ids;


    @SerializedName("extra")
    private Extra extra;

    @SerializedName("deactivated_cat_ids")
    private String deactivatedCatIds;

    public String getIs_pro() {
        return is_pro;
    }

    @SerializedName("is_pro")
    private String is_pro;

    @SerializedName("is_from_fmr")

    private int is_from_fmr;

    /**
     * Only the value 1 gives true; 0, which is also what an absent key leaves in this int, and any
     * other number give false.
     */
    public boolean is_from_fmr() {

        if (is_from_fmr == 1) {
            return true;
        } else {
            return false;
        }
    }


    public String getFav_ids() {
        return fav_ids;
    }

    @SerializedName("fav_ids_4d")
    private String fav_ids_4d;

    @SerializedName("fav_ids_static")
    private String fav_ids_static;

    /**
     * Parsed favourite ids derived from fav_ids, fav_ids_static and fav_ids_4d; they stay null
     * until the matching updateData method or setter runs.
     */
    private List<String> like = null;
    private List<String> likeStatic = null;
    private List<String> like_4D = null;

    public List<Category> getCategory() {
        return category;
    }

    public List<Category> getCategory_feature() {
        return category_feature;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setRedirectLink(String redirectLink) {
        this.redirectLink = redirectLink;
    }

    public String getRedirectLink() {
        return redirectLink;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setIsUpdateAvailable(Boolean isUpdateAvailable) {
        this.isUpdateAvailable = isUpdateAvailable;
    }

    public void setNeedToForceUpdate(Boolean needToForceUpdate) {
        this.needToForceUpdate = needToForceUpdate;
    }

    public Boolean getIsUpdateAvailable() {
        return isUpdateAvailable;
    }

    public Boolean getNeedToForceUpdate() {
        return needToForceUpdate;
    }

    public void setIsNewUser(Boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public Boolean getIsNewUser() {
        return isNewUser;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }


    public String getUId() {
        return uId;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public Boolean getResult() {
        return result;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public Extra getExtra() {
        return extra;
    }

    public List<Wallpaper> getSplash() {
        return splash;
    }

    /**
     * Rebuilds like from fav_ids. The list is replaced first, so a string that
     * AppUtils.isEmptyOrNull rejects leaves an empty list rather than null. Every single quote is
     * removed from each comma-separated piece, e.g. "'12','45'" gives [12, 45]. Spaces are kept,
     * and String.split drops trailing empty pieces but keeps empty ones between adjacent commas.
     */
    public void updateDataLike() {
        like = new ArrayList<>();
        if (AppUtils.isEmptyOrNull(fav_ids)) {
            return;
        }
        String[] split = fav_ids.split(",");
        for (int i = 0; i < split.length; i++) {
            like.add(split[i].replace("'", ""));
        }
    }

    /**
     * Same parsing as updateDataLike, applied to fav_ids_4d and stored in like_4D; calling it
     * again discards the earlier list.
     */
    public void updateDataLike4D() {
        like_4D = new ArrayList<>();
        if (AppUtils.isEmptyOrNull(fav_ids_4d)) {
            return;
        }
        String[] split = fav_ids_4d.split(",");
        for (int i = 0; i < split.length; i++) {
            like_4D.add(split[i].replace("'", ""));
        }
    }

    /**
     * Same parsing for fav_ids_static into likeStatic.
     */
    public void updateDataLikeStatic() {
        likeStatic = new ArrayList<>();
        if (AppUtils.isEmptyOrNull(fav_ids_static)) {
            return;
        }
        String[] split = fav_ids_static.split(",");
        for (int i = 0; i < split.length; i++) {
            likeStatic.add(split[i].replace("'", ""));
        }
    }

    public List<String> getLike() {
        return like;
    }

    public List<String> getLikeStatic() {
        return likeStatic;
    }

    public List<String> getLike4D() {
        return like_4D;
    }

    /**
     * These setters store the given list reference as is; a later updateData call for the same
     * kind replaces it with a freshly parsed list.
     */
    public void setLike(List<String> like) {
        this.like = like;
    }

    public void setLikeStatic(List<String> like) {
        this.likeStatic = like;
    }

    public void setLike4D(List<String> like) {
        this.like_4D = like;
    }

    public void setDeactivatedCatIds(String deactivatedCatIds) {
        this.deactivatedCatIds = deactivatedCatIds;
    }

    public String getDeactivatedCatIds() {
        return deactivatedCatIds;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<Category> getQuotesList() {
        return quotesList;
    }

    public void setQuotesList(List<Category> quotesList) {
        this.quotesList = quotesList;
    }
}
