/*
 * Parses a silent-login reply as UserInfoModel, stores the raw text under silent_login, and
 * reports the model. A reply that fails to parse goes to onError and is not stored.
 */
package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Response;

import app.ads.adapter.ResponseCallback;
import app.ui.util.AppUtils;
import prefs.AppPreferences;

import hd.wallpaper.live.parallax.Model.UserInfoModel;

public final class SilentLoginListener implements Response.Listener
{

    public final AppPreferences prefs;
    public final ResponseCallback listener;

    public SilentLoginListener(AppPreferences appPreferences, ResponseCallback apiCallback)
    {

        this.prefs = appPreferences;
        this.listener = apiCallback;
    }

    @Override
    public final void onResponse(Object str)
    {
        String str2=(String) str;
        UserInfoModel obj=new UserInfoModel();
        try
        {
            obj=AppUtils.getGson().fromJson(str2, UserInfoModel.class);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            this.listener.onError(exception.getMessage());
            return;
        }
        // The reply is stored only after parsing succeeds and before the callback runs, so it
        // stays stored even if onSuccess throws.
        this.prefs.putString("silent_login", str2);
        try
        {
            this.listener.onSuccess(obj);
        }
        catch(Exception exception2)
        {
            exception2.printStackTrace();
        }
    }
}
