/*
 * Wraps a list response: result maps to status, msg to responseMessage and list to data, a list of
 * DynamicWallpaper that stays null when the key is missing.
 */
package hd.wallpaper.live.parallax.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DynamicWallpaperInfoModel implements IModel, Serializable {

    /**
     * Boxed, so an absent result key leaves null.
     */
    @SerializedName("result")
    private Boolean status;

    @SerializedName("msg")
    private String responseMessage;

    @SerializedName("list")
    private List<DynamicWallpaper> data = null;

    public List<DynamicWallpaper> getData() {
        return data;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setData(List<DynamicWallpaper> data) {
        this.data = data;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
