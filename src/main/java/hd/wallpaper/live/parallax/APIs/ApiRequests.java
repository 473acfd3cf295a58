/*
 * Builds the parameters that the request classes in this package send and provides static helpers
 * that start individual backend calls. addCommonParams hashes the app's signing certificate and
 * joins that hash with the current time and the device id. It turns the result into an MD5 hex
 * key, then adds device, version, user and language fields to the caller's map. The request
 * classes call it from their getParams. Each fetch or update helper pairs a request with a success
 * listener and an error listener that wrap the same ResponseCallback, then queues the request on
 * the TaggedHolder for MyWallsApplication.themedContext.
 */
package hd.wallpaper.live.parallax.APIs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;

import app.ads.adapter.ResponseCallback;
import app.ads.adapter.TaggedHolder;
import app.ui.util.AppUtils;
import app.ui.util.WallpaperType;

import hd.wallpaper.live.parallax.MyWallsApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.HashMap;

import prefs.AppPreferences;

public abstract class ApiRequests
{

    /**
     * Fills hashMap in place, so keys of the same name already in the map are overwritten. The
     * whole method reads MyWallsApplication.themedContext, so that context must be set before the
     * first request builds its parameters.
     */
    public static void addCommonParams(HashMap hashMap)
    {
        // One timestamp is taken here and used twice: as part of the hash input and as the
        // time_in_millis field. The sent time therefore matches the time that went into the key.
        long j = Calendar.getInstance().getTimeInMillis();
        AppPreferences.getInstance(MyWallsApplication.themedContext);
        Context context = MyWallsApplication.themedContext;
        String obj = null;
        try
        {
            // GET_SIGNATURES yields the signing certificates, and only the first one is hashed.
            // With an empty array, obj stays null.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (packageInfo.signatures.length > 0)
            {
                Signature signature = packageInfo.signatures[0];
                MessageDigest instance = MessageDigest.getInstance("SHA");
                instance.update(signature.toByteArray());
                // Base64 flag 0 is DEFAULT, which ends the output with a newline. trim strips it
                // so that the newline does not become part of the hash input.
                obj = new String(Base64.encode(instance.digest(), 0)).trim();
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.toString();
            obj = null;
        }
        catch (NoSuchAlgorithmException e2)
        {
            e2.toString();
            obj = null;
        }
        catch (Exception e3)
        {
            e3.toString();
            obj = null;
        }
        // Request key: MD5 hex of time, device id and signing certificate hash
        StringBuilder sb = new StringBuilder();
        sb.append(j);
        sb.append(AppUtils.getDeviceId());
        sb.append(obj);
        String sb2 = sb.toString();
        StringBuilder sb3 = new StringBuilder();
        try
        {
            MessageDigest instance2 = MessageDigest.getInstance("MD5");
            instance2.update(sb2.getBytes());
            byte[] digest = instance2.digest();
            for (byte b : digest)
            {
                // b & 255 maps the signed byte to 0..255; for example -1 becomes 255, which is
                // "ff". The loop pads one-digit values, so 10 gives "a" and then "0a". The 16-byte
                // digest therefore always becomes 32 hex characters.
                String hexString = Integer.toHexString(b & 255);
                while (hexString.length() < 2)
                {
                    StringBuilder sb4 = new StringBuilder();
                    sb4.append("0");
                    sb4.append(hexString);
                    hexString = sb4.toString();
                }
                sb3.append(hexString);
            }
            obj = sb3.toString();
        }
        catch (NoSuchAlgorithmException e4)
        {
            e4.printStackTrace();
            // If MD5 is unavailable, app_secret_key is sent as an empty string instead of a hash.
            obj = "";
        }
        boolean secretPassed;
        try
        {
            secretPassed = MyWallsApplication.loadExtra().IsSecretPassed();
        }
        catch (Exception e5)
        {
            // The key is also sent when the check itself fails
            secretPassed = true;
        }
        // When the check returns false, neither app_secret_key nor time_in_millis is added, but
        // the device, version, user and language fields below still are.
        if (secretPassed)
        {
            hashMap.put("app_secret_key", obj);
            StringBuilder sb5 = new StringBuilder();
            sb5.append(j);
            // Appending to an empty builder renders the long as its decimal string.
            sb5.append("");
            hashMap.put("time_in_millis", sb5.toString());
        }
        StringBuilder sb6 = new StringBuilder();
        sb6.append(AppUtils.getDeviceId());
        sb6.append("");
        hashMap.put("user_device_serial_no", sb6.toString());
        StringBuilder sb7 = new StringBuilder();
        sb7.append(AppUtils.getAppVersion(MyWallsApplication.themedContext));
        sb7.append("");
        hashMap.put("appVersion", sb7.toString());
        // If no USER_ID is stored, user_id is sent as an empty string.
        hashMap.put("user_id", AppPreferences.getInstance(MyWallsApplication.themedContext).sharedPreferences.getString("USER_ID", ""));
        try
        {
            StringBuilder sb8 = new StringBuilder();
            // A non-empty stored APP_LANGUAGE overrides the device display language. An empty or
            // missing value falls back to AppUtils.getDisplayLanguage.
            sb8.append(!TextUtils.isEmpty(AppPreferences.getInstance(MyWallsApplication.themedContext).sharedPreferences.getString("APP_LANGUAGE", "")) ? AppPreferences.getInstance(MyWallsApplication.themedContext).sharedPreferences.getString("APP_LANGUAGE", "") : AppUtils.getDisplayLanguage());
            sb8.append("");
            hashMap.put("lang_code", sb8.toString());
        }
        catch (Exception e6)
        {
            // If the language lookup fails, only lang_code is left out; the fields already added
            // stay in the map.
            e6.printStackTrace();
        }
    }

    public static void deleteImage(String str, ResponseCallback apiCallback)
    {
        AppPreferences.getInstance(MyWallsApplication.themedContext);
        // Both listeners wrap apiCallback, so the caller learns the outcome through that one
        // callback.
        DeleteImageRequest deleteImageRequest = new DeleteImageRequest(new DeleteImageListener(apiCallback), new ErrorCallbackListener(apiCallback), str);
        TaggedHolder.getInstance(MyWallsApplication.themedContext).enqueue(deleteImageRequest);
    }

    public static void searchWallpapers(String str, String str2, String str3, ResponseCallback apiCallback)
    {
        AppPreferences.getInstance(MyWallsApplication.themedContext);
        SearchWallpaperRequest searchWallpaperRequest = new SearchWallpaperRequest(new SearchWallpaperListener(apiCallback), new SearchWallpaperErrorListener(apiCallback), str, str2, str3);
        TaggedHolder.getInstance(MyWallsApplication.themedContext).enqueue(searchWallpaperRequest);
    }

    public static void fetchPopularWallpapers(String str, String str2, String str3, String str4, ResponseCallback apiCallback)
    {
        AppPreferences appPreferences = AppPreferences.getInstance(MyWallsApplication.themedContext);
        // The first argument becomes the request's index and is also given to both listeners as
        // their cache suffix. Each index value therefore has its own cached reply; for example,
        // index "0" is cached under popular_wallpaper1_0.
        PopularWallpaperRequest popularWallpaperRequest = new PopularWallpaperRequest(new PopularWallpaperListener(appPreferences, str, apiCallback), new PopularWallpaperErrorListener(appPreferences, str, apiCallback), str, str2, str3, str4);
        TaggedHolder.getInstance(MyWallsApplication.themedContext).enqueue(popularWallpaperRequest);
    }

    public static void fetchCategoryWallpapers(String str, String str2, String str3, String str4, ResponseCallback apiCallback)
    {
        AppPreferences appPreferences = AppPreferences.getInstance(MyWallsApplication.themedContext);
        // The listeners take str and str2, while the request receives str2, str3, str4, str in
        // that reordered sequence. Keep both orders in step when changing this signature.
        WallpaperCategoryRequest wallpaperCategoryRequest = new WallpaperCategoryRequest(new CategoryWallpaperListener(appPreferences, str, str2, apiCallback), new CategoryWallpaperErrorListener(appPreferences, str, str2, apiCallback), str2, str3, str4, str);
        TaggedHolder.getInstance(MyWallsApplication.themedContext).enqueue(wallpaperCategoryRequest);
    }

    public static void fetchWallpaperList(WallpaperType wallpaperType, String str, String str2, String str3, int i, ResponseCallback apiCallback)
    {
        AppPreferences appPreferences = AppPreferences.getInstance(MyWallsApplication.themedContext);
        String str4 = null;
        // The endpoint is chosen by wallpaper type. STATIC uses the same popular-wallpaper
        // endpoint as PopularWallpaperRequest, with the paging integer i passed on to
        // PagedWallpaperRequest.
        if (wallpaperType == WallpaperType.FOURD)
        {
            str4 = "https://backend.example/api/v1/get_4d_list.php";
        }
        else if (wallpaperType == WallpaperType.STATIC)
        {
            str4 = "https://backend.example/api/v1/get_popular_wallpaper.php";
        }
        else if (wallpaperType == WallpaperType.LIVE)
        {
            str4 = "https://backend.example/api/v1/get_live_wallpaper.php";
        }
        PagedWallpaperRequest pagedWallpaperRequest = new PagedWallpaperRequest(str4, new WallpaperListListener(wallpaperType, appPreferences, str, apiCallback), new WallpaperListErrorListener(wallpaperType, appPreferences, str, apiCallback), str, str2, str3, i);
        TaggedHolder.getInstance(MyWallsApplication.themedContext).enqueue(pagedWallpaperRequest);
    }

    public static void updateDeviceToken(String str, ResponseCallback apiCallback)
    {
        AppPreferences appPreferences = AppPreferences.getInstance(MyWallsApplication.themedContext);
        // DeviceTokenListener receives the preferences so that it can record in them that the
        // token was sent.
        UpdateDeviceTokenRequest updateDeviceTokenRequest = new UpdateDeviceTokenRequest(new DeviceTokenListener(appPreferences, apiCallback), new DeviceTokenErrorListener(apiCallback), str);
        TaggedHolder.getInstance(MyWallsApplication.themedContext).enqueue(updateDeviceTokenRequest);
    }

    public static void setFavorite(String str, boolean z, boolean z2, ResponseCallback apiCallback)
    {
        AppPreferences.getInstance(MyWallsApplication.themedContext);
        // z and z2 become SetFavoriteRequest's is4D and isStaticWall flags.
        SetFavoriteRequest setFavoriteRequest = new SetFavoriteRequest(new SetFavoriteListener(apiCallback), new SetFavoriteErrorListener(apiCallback), str, z, z2);
        TaggedHolder.getInstance(MyWallsApplication.themedContext).enqueue(setFavoriteRequest);
    }

}
