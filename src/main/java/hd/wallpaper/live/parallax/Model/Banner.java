package hd.wallpaper.live.parallax.Model;

import Z3.b_2;

import java.io.Serializable;

/**
 * Read-only record with no setters; each field keeps whatever value was filled in from outside and
 * may be null.
 */
public class Banner implements IModel, Serializable {

    @b_2("category_id")
    private String category_id;
    @b_2("type_id")
    private String type_id;
    @b_2("type")
    private String type;
    @b_2("action_url")
    private String action_url;
    @b_2("path")
    private String path;
    @b_2("cat_name")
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
