package app.serialize;

import android.view.View;

import org.json.JSONObject;

/**
 * Maps views to JSON.
 */
public interface ViewJsonMapper {

    /**
     * Works on the given view with the given JSON object.
     *
     * @param root    view to work on
     * @param json    JSON object
     * @param context context passed along
     */
    void applyJson(View root, JSONObject json, ViewJsonContext context,
                   boolean parseDisabled, boolean enabled);

    /**
     * Converts the view to JSON.
     *
     * @param root view to serialize
     * @return JSON object
     */
    JSONObject viewToJson(View root);
}
