/*
 * Holds one dynamic wallpaper: an id, low, normal and charging image URLs, and a banner URL.
 */
package hd.wallpaper.live.parallax.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DynamicWallpaper implements IModel, Serializable {

    @SerializedName("img_id")
    private String imgId;

    @SerializedName("img_low")
    private String img_low;

    @SerializedName("img_normal")
    private String img_normal;

    @SerializedName("img_charging")
    private String img_charging;

    /**
     * The JSON key banner fills imageUrl, which getImageUrl returns.
     */
    @SerializedName("banner")
    String imageUrl;
    /**
     * Unannotated, with no getter or setter.
     */
    String text;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImgId() {
        return imgId;
    }

    public String getImg_charging() {
        return img_charging;
    }

    public String getImg_low() {
        return img_low;
    }

    public String getImg_normal() {
        return img_normal;
    }
}
