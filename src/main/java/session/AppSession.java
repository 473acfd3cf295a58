package session;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The app's JSON codec: Gson with its default settings, used to parse the backend's replies (and
 * their cached copies) into the models and to store models as JSON.
 */
public class AppSession {

    public final Gson gson = new Gson();

    public <T> T fromJson(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }

    public <T> T parseJson(Class<T> type, String json) {
        return fromJson(type, json);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /** The same parse under the short names that the API listeners call. */
    public <T> T b(Class<T> type, String json) {
        return fromJson(type, json);
    }

    public <T> T d(String json, Type type) {
        return fromJson(json, type);
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
