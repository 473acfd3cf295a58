/*
 * On a failed request, reads the JSON saved under the silent_login preference key. With nothing
 * saved it reports the request's error message to the callback. Otherwise it parses the saved JSON
 * into a UserInfoModel and reports that as a success, so the caller gets the stored user in place
 * of the failure.
 */
package hd.wallpaper.live.parallax.APIs;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import hd.wallpaper.live.parallax.Model.UserInfoModel;
import app.ads.adapter.ResponseCallback;
import prefs.AppPreferences;
import app.ui.util.AppUtils;

/* Falls back to the stored silent-login user when the request fails. */
public final class SilentLoginErrorListener implements Response.ErrorListener {
    public final AppPreferences prefs;
    public final ResponseCallback callBack;

    public SilentLoginErrorListener(AppPreferences prefs2, ResponseCallback callBack2) {
        this.prefs = prefs2;
        this.callBack = callBack2;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        String data = this.prefs.getString("silent_login");
        // TextUtils.isEmpty treats both a null and an empty stored value as no saved user.
        if (TextUtils.isEmpty(data)) {
            try {
                this.callBack.onError(volleyError.getMessage());
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            // This empty model is only a starting value; a successful parse replaces it before
            // onSuccess is called.
            UserInfoModel user = new UserInfoModel();
            // If the stored JSON fails to parse, the callback gets the request's error.
            try {
                user = AppUtils.getGson().fromJson(data, UserInfoModel.class);
            } catch (Exception e2) {
                e2.printStackTrace();
                this.callBack.onError(volleyError.getMessage());
                return;
            }
            try {
                // Gson returns null when the stored text is the JSON literal null, so onSuccess
                // can receive null here.
                this.callBack.onSuccess(user);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }
}
