/*
 * Holds a wallpaper-listing response with the query text, available ids, the result flag, a filter
 * selection and folder paths for wallpapers, thumbnails and videos. It also holds a map from
 * String keys to lists of Object. Unlike the other fields, the map has no @SerializedName, and
 * every field except filterSel's JSON key pairing has a setter, so the object can be filled by
 * hand.
 */
package hd.wallpaper.live.parallax.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class wallinfomodel implements IModel, Serializable {

    @SerializedName("Query")
    private String query;

    @SerializedName("available_ids")
    private String availableIds;

    /**
     * Starts null; setListHashMap stores the caller's map reference. Because the lists hold
     * Object, readers must cast each element to its real type.
     */
    private HashMap<String, List<Object>> listHashMap = null;

    @SerializedName("thumb_folder_path")
    private String thumbFolderPath;

    /**
     * A Boolean, so a missing "result" key leaves null rather than false.
     */
    @SerializedName("result")
    private Boolean result;


    public String getFilterSel() {
        return filterSel;
    }

    public void setFilterSel(String filterSel) {
        this.filterSel = filterSel;
    }

    /**
     * Read from filter_sel and replaceable through setFilterSel.
     */
    @SerializedName("filter_sel")

    private String filterSel;

    @SerializedName("video_folder_path")
    private String videoFolderPath;

    @SerializedName("wallpaper_folder_path")
    private String wallpaperFolderPath;

    public String getQuery() {
        return query;
    }

    public String getAvailableIds() {
        return availableIds;
    }

    public HashMap<String, List<Object>> getListHashMap() {
        return listHashMap;
    }

    public String getThumbFolderPath() {
        return thumbFolderPath;
    }

    public Boolean getResult() {
        return result;
    }

    public String getWallpaperFolderPath() {
        return wallpaperFolderPath;
    }

    public String getVideoFolderPath() {
        return videoFolderPath;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setAvailableIds(String availableIds) {
        this.availableIds = availableIds;
    }

    public void setListHashMap(HashMap<String, List<Object>> listHashMap) {
        this.listHashMap = listHashMap;
    }

    public void setThumbFolderPath(String thumbFolderPath) {
        this.thumbFolderPath = thumbFolderPath;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public void setWallpaperFolderPath(String wallpaperFolderPath) {
        this.wallpaperFolderPath = wallpaperFolderPath;
    }

    public void setVideoFolderPath(String videoFolderPath) {
        this.videoFolderPath = videoFolderPath;
    }
}
