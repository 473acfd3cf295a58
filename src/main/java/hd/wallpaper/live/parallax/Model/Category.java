/*
 * Holds one category that Gson parses from keys such as Name, category_id and tags, all kept as
 * strings. Three unannotated fields, isNativeAd, link and selected, are mostly set from code
 * through the constructor and setters.
 */
package hd.wallpaper.live.parallax.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category implements IModel, Serializable {


    /**
     * The JSON keys Name and Priority are capitalised, unlike the field names.
     */
    @SerializedName("Name")
    private String name;
    @SerializedName("image_path")
    private String imagePath;
    @SerializedName("image_path_home")
    private String image_path_home;
    @SerializedName("image_path_new")
    private String imagePathNew;
    /**
     * Flags such as is_active, is_event and is_display stay strings; no parsing happens in this
     * class.
     */
    @SerializedName("is_active")
    private String isActive;
    @SerializedName("is_event")
    private String isEvent;
    @SerializedName("Priority")
    private String priority;
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("is_display")
    private String is_display;
    @SerializedName("tags")
    private String Tags;

    /**
     * Only the boolean constructor or setNativeAd turns this on; Gson leaves it false unless the
     * JSON has an isNativeAd key.
     */
    boolean isNativeAd = false;

    /**
     * Stays null until setLink runs, unless the JSON carries a link key.
     */
    private String link = null;

    /**
     * Gson uses this no-argument constructor, so the field initializers run before the JSON values
     * are applied.
     */
    public Category() {
    }

    public Category(boolean isNativeAd) {
        this.isNativeAd = isNativeAd;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImagePathNew() {
        return imagePathNew;
    }

    public String getImage_path_home() {
        return image_path_home;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getIsEvent() {
        return isEvent;
    }

    public String getIs_display() {
        return is_display;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getPriority() {
        return priority;
    }

    public String getTags() {
        return Tags;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImagePathNew(String imagePathNew) {
        this.imagePathNew = imagePathNew;
    }

    public void setImage_path_home(String image_path_home) {
        this.image_path_home = image_path_home;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setIsEvent(String isEvent) {
        this.isEvent = isEvent;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNativeAd(boolean nativeAd) {
        isNativeAd = nativeAd;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setTags(String tags) {
        Tags = tags;
    }

    public boolean isNativeAd() {
        return isNativeAd;
    }

    /**
     * Public and not transient, so the selection state also goes into Java serialization.
     */
    public boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
