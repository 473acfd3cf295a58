/*
 * Gson fills the six banner fields from snake_case JSON keys, all as strings. Only getters are
 * offered, so values come from deserialization or Java serialization and cannot be changed
 * afterwards through this class.
 */
package hd.wallpaper.live.parallax.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Banner implements IModel, Serializable {

    @SerializedName("category_id")
    private String category_id;
    @SerializedName("type_id")
    private String type_id;
    @SerializedName("type")
    private String type;
    @SerializedName("action_url")
    private String action_url;
    @SerializedName("path")
    private String path;
    @SerializedName("cat_name")
    private String cat_name;


    public String getAction_url() {
        return action_url;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    public String getType_id() {
        return type_id;
    }
}
