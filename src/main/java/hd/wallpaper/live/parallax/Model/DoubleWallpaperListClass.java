/*
 * Wraps a list response: a Boolean result, the query under key Query, and the paired-wallpaper
 * list, which stays null when the JSON has no list key.
 */
package hd.wallpaper.live.parallax.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DoubleWallpaperListClass implements IModel, Serializable {
    /**
     * Boxed, so a missing result key leaves null rather than false.
     */
    @SerializedName("result")
    private Boolean result;

    @SerializedName("Query")
    private String query;

    @SerializedName("list")
    private List<DoubleWallpaperModelClass> list = null;

    public List<DoubleWallpaperModelClass> getList() {
        return list;
    }

    public String getQuery() {
        return query;
    }

    public Boolean getResult() {
        return result;
    }

    public void setList(List<DoubleWallpaperModelClass> list) {
        this.list = list;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }
}
