/*
 * Describes one wallpaper as Gson maps it from the server, together with client-side state that
 * carries no @SerializedName: type, progress, notification text and time window, selection, serial
 * number and ad flags. Most members are plain accessors, but a few getters derive their result.
 * Movements and speed_division are split on commas, empty view and download counts become "0", and
 * the thumbnail and full-image getters choose between plain and WebP paths. Being Serializable, an
 * item keeps all this state when passed whole between components.
 */
package hd.wallpaper.live.parallax.Model;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import java.io.Serializable;

public class Wallpaper implements IModel, Serializable {

    @SerializedName("img_id")
    private String imgId;
    @SerializedName("img_name")
    private String imgName;
    @SerializedName("cat_id")
    private String catId;
    @SerializedName("img_path_thumbnail")
    private String imgPathThumbnail;
    @SerializedName("img_path_thumbnail_webp")
    private String imgPathThumbnailWebP;
    @SerializedName("img_path_full_webp")
    private String imgPathFullWebP;

    @SerializedName("movements")
    private String movements;

    @SerializedName("speed_division")
    private String speed_division;

    @SerializedName("tags")
    private String tags;

    @SerializedName("author")
    private String author;

    @SerializedName("img_source")
    private String imgSource;

    @SerializedName("src_id")
    private String src_id;

    @SerializedName("license")
    private String license;

    @SerializedName("source_link")
    private String source_link;

    @SerializedName("img_desc")
    private String img_desc;

    @SerializedName("thumb_img")
    private String thumb_img;
    @SerializedName("thumb_img1")
    private String thumb_img1;
    @SerializedName("thumb_img2")
    private String thumb_img2;
    @SerializedName("img1")
    private String img1;
    @SerializedName("img2")
    private String img2;
    @SerializedName("is_lock")
    private String is_lock;
    @SerializedName("full_img")
    private String full_img;
    @SerializedName("img_path_full")
    private String imgPathFull;

    /**
     * Returns the JSON "download" value, held in download_static; it is a raw string, and no "0"
     * default is applied here.
     */
    public String getDownload_count() {
        return download_static;
    }

    @SerializedName("download")
    private String download_static;
    @SerializedName("img_path_small")
    private String img_path_small_static;
    @SerializedName("img_path_uhd")
    private String img_path_uhd_static;

    @SerializedName("img_like")
    private String img_like_static;

    @SerializedName("created")
    private String createdDate;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;

    @SerializedName("folder_path")
    private String folder_path;

    @SerializedName("video_path")
    private String videoPath;

    public String getDownload_id() {
        return download_id;
    }

    /**
     * Set only through setDownload_id; no JSON key is declared for it.
     */
    private String download_id;

    @SerializedName("img_total_view")
    private String imgTotalView;

    @SerializedName("img_total_dwnld")
    private String imgTotalDwnld;

    @SerializedName("layers")
    private String[] layers;

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getProgress() {
        return progress;
    }

    private String progress;

    public String getFrom_to_time() {
        return from_to_time;
    }

    /**
     * Written only by setNotificationTimeDuration and read back unchanged by getFrom_to_time.
     */
    private String from_to_time;

    public String getNotification_title() {
        return notification_title;
    }

    public void setNotification_title(String notification_title) {
        this.notification_title = notification_title;
    }

    private String notification_title;

    public String getNotification_msg() {
        return notification_msg;
    }

    public void setNotification_msg(String notification_msg) {
        this.notification_msg = notification_msg;
    }

    private String notification_msg;

    public String[] getLayers() {
        return layers;
    }

    /**
     * Splits movements on every call, returning a new array each time. For example, "1,-1,0" gives
     * ["1", "-1", "0"], with any surrounding spaces kept. Movements must be non-null when this is
     * called; getMovementsString returns the unsplit text.
     */
    public String[] getMovements() {
        return movements.split(",");
    }

    public String getMovementsString() {
        return movements;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Public and true by default, so a new item counts as selected until setSelected(false) or a
     * direct write clears it.
     */
    public boolean isSelected = true;

    /**
     * Same comma split as getMovements, applied to speed_division; the value must be non-null.
     */
    public String[] getSpeed_division() {
        return speed_division.split(",");
    }

    public int getAdsType() {
        return adsType;
    }

    /**
     * Public int left at 0 unless assigned; nothing in this class reads it besides getAdsType.
     */
    public int adsType;


    public String getTags() {
        return tags;
    }

    public String getAuthor() {
        return author;
    }

    public String getImgSource() {
        return imgSource;
    }

    public String getSrc_id() {
        return src_id;
    }

    public String getLicense() {
        return license;
    }

    public String getSource_link() {
        return source_link;
    }

    public String getImg_desc() {
        return img_desc;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public String getThumb_img1() {
        return thumb_img1;
    }

    public String getThumb_img2() {
        return thumb_img2;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }

    public String getIs_lock() {
        return is_lock;
    }

    public String getFull_img() {
        return full_img;
    }

    public String getImgPathFull() {
        return imgPathFull;
    }

    public String getImg_like_static() {
        return img_like_static;
    }

    public String getImg_path_small_static() {
        return img_path_small_static;
    }

    public String getImg_path_uhd_static() {
        return img_path_uhd_static;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getFolder_path() {
        return folder_path;
    }


    public void setSr_no(int sr_no) {
        this.sr_no = sr_no;
    }

    public int getSr_no() {
        return sr_no;
    }

    /**
     * Serial number that defaults to 0; only setSr_no changes it.
     */
    private int sr_no;

    /**
     * An empty or null count is replaced by "0" and written back to the field. The first call
     * therefore changes stored state, and later calls return the same "0" until setImgTotalView
     * stores another value.
     */
    public String getImgTotalView() {
        if (TextUtils.isEmpty(imgTotalView)) {
            imgTotalView = "0";
        }
        return imgTotalView;
    }

    /**
     * Same "0" default and write-back as getImgTotalView, applied to the download total.
     */
    public String getImgTotalDwnld() {
        if (TextUtils.isEmpty(imgTotalDwnld)) {
            imgTotalDwnld = "0";
        }
        return imgTotalDwnld;
    }

    public String getImgId() {
        return imgId;
    }

    public String getImgName() {
        return imgName;
    }

    public String getCatId() {
        return catId;
    }

    /**
     * Chooses a thumbnail in three steps. A non-empty imgPathThumbnail without the text "http"
     * wins; otherwise a non-empty WebP path; otherwise imgPathThumbnail is returned as is, even if
     * empty or null. For example, a plain path containing "http" with WebP "b.webp" gives
     * "b.webp". The same plain path with an empty WebP value returns the plain path.
     */
    public String getImgPathThumbnail() {
        if (!TextUtils.isEmpty(imgPathThumbnail) && !imgPathThumbnail.contains("http")) {
            return imgPathThumbnail;
        } else if (!TextUtils.isEmpty(imgPathThumbnailWebP)) {
            return imgPathThumbnailWebP;
        } else {
            return imgPathThumbnail;
        }
    }

    /**
     * Falls back to imgPathFull when the WebP path is empty or null, so callers get whichever
     * full-image path is present. When both are absent it yields imgPathFull's null or empty
     * value.
     */
    public String getImgPathFullWebP() {
        if (TextUtils.isEmpty(imgPathFullWebP)) {
            return getImgPathFull();
        }
        return imgPathFullWebP;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setImgPathThumbnail(String imgPathThumbnail) {
        this.imgPathThumbnail = imgPathThumbnail;
    }

    public void setImgPathFull(String imgPathFull) {
        this.imgPathFull = imgPathFull;
    }

    public void setImgTotalView(String imgTotalView) {
        this.imgTotalView = imgTotalView;
    }

    public void setImgTotalDwnld(String imgTotalDwnld) {
        this.imgTotalDwnld = imgTotalDwnld;
    }

    public void setLayers(String[] layers) {
        this.layers = layers;
    }

    public void setMovements(String movements) {
        this.movements = movements;
    }

    /**
     * The magnitude argument is stored as speed_division, the comma-separated text that
     * getSpeed_division later splits.
     */
    public void setSpeed_division(String magnitude) {
        this.speed_division = magnitude;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setImgSource(String imgSource) {
        this.imgSource = imgSource;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public void setIs_lock(String is_lock) {
        this.is_lock = is_lock;
    }

    public void setFull_img(String full_img) {
        this.full_img = full_img;
    }

    public void setImg_path_small_static(String img_path_small_statics) {
        this.img_path_small_static = img_path_small_statics;
    }

    public void setImg_path_uhd_static(String img_path_uhd_statics) {
        this.img_path_uhd_static = img_path_uhd_statics;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setFolder_path(String folder_path) {
        this.folder_path = folder_path;
    }

    public void setDownload_id(String download_id) {
        this.download_id = download_id;
    }

    public boolean isNativeAd() {
        return isNativeAd;
    }

    public void setNativeAd(boolean nativeAd) {
        isNativeAd = nativeAd;
    }

    /**
     * Package-private and false by default; setNativeAd switches it.
     */
    boolean isNativeAd = false;

    public void setNotificationTimeDuration(String from_to_time) {
        this.from_to_time = from_to_time;
    }
}
