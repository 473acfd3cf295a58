/*
 * Represents one page of wallpapers from a server response, mapped by Gson. The JSON "list" array
 * fills data as Wallpaper items, "result" fills status and "msg" fills responseMessage. Alongside
 * these come the available ids text, folder paths for wallpapers, thumbnails and videos, and event
 * details (is_event, item count, message, start and end dates), all kept as raw strings. Only
 * availableIds, data, responseMessage and status have setters, so those are the values callers can
 * change after parsing.
 */
package hd.wallpaper.live.parallax.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WallpaperInfoModel implements IModel, Serializable {

    @SerializedName("Query")
    private String query;

    @SerializedName("available_ids")

    private String availableIds;

    @SerializedName("msg")
    private String responseMessage;

    /**
     * Held as a Boolean, so a missing "result" key leaves null rather than false; callers must
     * allow for null.
     */
    @SerializedName("result")
    private Boolean status;

    /**
     * Stays null when the response has no "list" key; an empty JSON array gives an empty list
     * instead.
     */
    @SerializedName("list")
    private List<Wallpaper> data = null;

    public String getEvent_items_count() {
        return event_items_count;
    }

    public String getEventMsg() {
        return event_msg;
    }

    @SerializedName("event_items_count")
    private String event_items_count;
    @SerializedName("event_msg")
    private String event_msg;

    public String getIs_event() {
        return is_event;
    }

    @SerializedName("is_event")
    private String is_event;

    public String getEnd_date() {
        return end_date;
    }

    @SerializedName("end_date")
    private String end_date;

    public String getStart_date() {
        return start_date;
    }

    @SerializedName("start_date")
    private String start_date;

    @SerializedName("wallpaper_folder_path")
    private String wallpaperFolderPath;

    public String getWallpaperFolderPath() {
        return wallpaperFolderPath;
    }

    public String getThumbFolderPath() {
        return thumbFolderPath;
    }

    public String getVideoFolderPath() {
        return videoFolderPath;
    }

    @SerializedName("thumb_folder_path")
    private String thumbFolderPath;
    @SerializedName("video_folder_path")
    private String videoFolderPath;

    public String getQuery() {
        return query;
    }

    public String getAvailableIds() {
        return availableIds;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public Boolean getStatus() {
        return status;
    }

    public List<Wallpaper> getData() {
        return data;
    }

    public void setAvailableIds(String availableIds) {
        this.availableIds = availableIds;
    }

    public void setData(List<Wallpaper> data) {
        this.data = data;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

}
