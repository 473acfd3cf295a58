/*
 * Describes one item made of two images, each with a thumbnail and an ultra-HD URL, plus an id and
 * a download value. Unlike its siblings it is neither Serializable nor an IModel, and it has no
 * no-argument constructor.
 */
package hd.wallpaper.live.parallax.Model;

import com.google.gson.annotations.SerializedName;

public class DoubleWallpaperModelClass {

    @SerializedName("img_id")
    private String imgId;
    @SerializedName("download")
    private String download;
    @SerializedName("img1_uhd")
    private String img1Uhd;
    @SerializedName("img2_uhd")
    private String img2Uhd;
    @SerializedName("img1_thumb")
    private String img1Thumb;
    @SerializedName("img2_thumb")
    private String img2Thumb;

    /**
     * Argument order is id, download, both thumbnails, then both UHD values, which differs from
     * the field order; since every argument is a String, swapped arguments still compile. Gson
     * does not call this constructor when it builds instances.
     */
    public DoubleWallpaperModelClass(String imgId, String download, String img1Thumb, String img2Thumb, String img1Uhd, String img2Uhd) {
        this.imgId = imgId;
        this.download = download;
        this.img1Thumb = img1Thumb;
        this.img2Thumb = img2Thumb;
        this.img1Uhd = img1Uhd;
        this.img2Uhd = img2Uhd;
    }

    public String getDownload() {
        return download;
    }

    public String getImg1Thumb() {
        return img1Thumb;
    }

    public String getImg1Uhd() {
        return img1Uhd;
    }

    public String getImg2Thumb() {
        return img2Thumb;
    }

    public String getImg2Uhd() {
        return img2Uhd;
    }

    public String getImgId() {
        return imgId;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setImg1Thumb(String img1Thumb) {
        this.img1Thumb = img1Thumb;
    }

    public void setImg1Uhd(String img1Uhd) {
        this.img1Uhd = img1Uhd;
    }

    public void setImg2Thumb(String img2Thumb) {
        this.img2Thumb = img2Thumb;
    }

    public void setImg2Uhd(String img2Uhd) {
        this.img2Uhd = img2Uhd;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }
}
