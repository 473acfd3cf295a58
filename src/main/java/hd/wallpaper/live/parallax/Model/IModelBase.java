package hd.wallpaper.live.parallax.Model;

import com.google.gson.annotations.SerializedName;

/**
 * The plain reply of the backend's actions (set favourite, device token, user data, deletes):
 * "result" tells whether the action succeeded, "msg" says why not.
 */
public class IModelBase implements IModel {

    @SerializedName("result")
    private Boolean status;

    @SerializedName("msg")
    private String responseMessage;

    public Boolean getStatus() {
        return status;
    }

    public String getResponseMessage() {
        return responseMessage;
    }
}
