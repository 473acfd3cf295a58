/*
 * Receives Firebase Cloud Messaging tokens and pushes. A new token is stored in preferences and
 * sent to the server only once a user id exists. A push's JSON "body" carries a "type" that picks
 * the outcome: 1 with a domain saves that domain, 3 posts a text notification, 4 does nothing, and
 * 5 or any other type passes the parsed model to WallpaperLoadTask. showNotification reads the
 * message and titleDisplay fields set by the latest onMessageReceived, so the two methods share
 * that state.
 */
package hd.wallpaper.live.parallax.Controller;

import com.google.gson.Gson;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import b2.FavoriteCallback;

import com.google.firebase.messaging.FirebaseMessagingService;

import hd.wallpaper.live.parallax.APIs.ApiRequests;
import hd.wallpaper.live.parallax.Activity.AlertActivity;
import hd.wallpaper.live.parallax.Model.Category;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.R;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.util.AppUtils;

import prefs.AppPreferences;
import com.google.firebase.messaging.RemoteMessage;

import y5.WallpaperLoadTask;

public class FCMMessagingService extends FirebaseMessagingService {

    /**
     * Filled from "msg" and "title_display" of each push; showNotification uses them, when
     * non-empty, in place of its default title and text.
     */
    public String message = null;
    public String titleDisplay = null;

    /**
     * One line is picked at random as the text when a wallpaper is given without an image.
     */
    public final String[] notificationMessages = {"Let's Check Out New 3D Wallpapers ❤", "Check Out Awesome Wallpapers",
            "Awesome Wallpapers Added", "🥰 Lovely wallpapers waiting for you. Just Check them out! 🥰", "Wallpapers Added. Let's Check Them Out ❤", "Set Live Wallpaper and Make your phone to smart 📱", "Cool Wallpapers Added. Let's Check Them Out ❤", "👉 You have new 4K wallpapers. Click to check them", "Take a moment and see our new wallpaper category we are sure you love it ❤", "Hey! It's time to change your wallpaper. tap and check our new category", "It's true. The charging animation are on 4k wallpapers", "Set anything you want when charging", "Waiting for cool and live wallpaper?", "Very easy to use and it has live unique wallpaper", "Its nice to be able to choose a new wallpaper every day", "We have lot of categorises like Anime, Abstract,Cars,Nature..etc", "Absolutely amazing wallpaper❤.", "It gives really good wallpapers that fit to any phone screen.", "The app has tons of cool wallpapers and themes"};

    public FCMMessagingService() {

    }

    @Override
    public final void onNewToken(String str) {
        // Clearing fcmTokenSend marks the new token as unsent even if an older one was already
        // sent; commit finishes the write before syncFcmUpdate reads these keys back.
        AppPreferences.getInstance(this).preferences.edit().putString("fcm_update", str).putBoolean("fcmTokenSend", false).commit();
        syncFcmUpdate(this);
    }

    @Override
    public final void onMessageReceived(RemoteMessage pushMessage) {
        String data = null;
        Wallpaper wallpaper = null;
        Category category = null;
        String type = "";
        // Each push brings its own text: nothing is kept from the previous one when this body
        // cannot be parsed.
        message = null;
        titleDisplay = null;
        // The map's string form serves only as an early exit; the payload actually parsed is the
        // "body" entry below.
        data = pushMessage.getData().toString();
        String from = pushMessage.getFrom();
        if (TextUtils.isEmpty(data)) return;

        try {
            // If reading "body" throws, data keeps the map's string form from above, and that
            // string is parsed instead.
            data = pushMessage.getData().getOrDefault("body", null);
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }

        try {
            if (TextUtils.isEmpty(data)) return;

            try {

                // On a JSONException, type stays empty, and the Gson parse below still runs;
                // control then reaches the default branch with whatever model was produced,
                // possibly none.
                JSONObject jsonObj = new JSONObject(data);
                type = jsonObj.optString("type");
                message = jsonObj.optString("msg");
                titleDisplay = jsonObj.optString("title_display");

                // Type 1 only updates the stored domain
                if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("1")) {
                    // A type 1 push with an empty domain does not return here; it falls through
                    // and is handled like a wallpaper push.
                    String domain = jsonObj.optString("domain");
                    AppPreferences appPreferences = AppPreferences.getInstance(this);
                    if (!TextUtils.isEmpty(domain)) {
                        appPreferences.saveDomain(domain);
                        return;
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Type 5 carries a category
            if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("5")) {
                // Gson reads the same body string into the model class and skips JSON keys that
                // the class has no field for.
                category = new Gson().fromJson(data, Category.class);
            } else {
                wallpaper = new Gson().fromJson(data, Wallpaper.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        try {
            // Type 3 posts the notification at once, with no model or image, so only the message
            // field supplies its text.
            if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("3")) {
                showNotification(FCMMessagingService.this, null, null, null, message);
            } else if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("4")) {

            } else if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("5")) {
                // The type 5 branch and the default branch run the same task; they differ only in
                // which of category or wallpaper is non-null.
                WallpaperLoadTask wallpaperLoadTask = new WallpaperLoadTask(FCMMessagingService.this, FCMMessagingService.this, category, wallpaper);
                wallpaperLoadTask.execute();
            } else {
                WallpaperLoadTask wallpaperLoadTask = new WallpaperLoadTask(FCMMessagingService.this, FCMMessagingService.this, category, wallpaper);
                wallpaperLoadTask.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * At the home screen's start: sends a stored token that has not been sent yet.
     */
    public static void setup(Context context) {
        syncFcmUpdate(context);
    }

    /**
     * Sends the stored token only when a token exists, fcmTokenSend is false and a USER_ID is
     * stored. Otherwise it returns quietly, so a later call can retry.
     */
    public static void syncFcmUpdate(Context context) {
        AppPreferences appPreferences = AppPreferences.getInstance(context);
        String token = appPreferences.preferences.getString("fcm_update", "");

        if (TextUtils.isEmpty(token)) return;

        boolean isSend = appPreferences.preferences.getBoolean("fcmTokenSend", false);

        if (isSend) return;

        String userId = appPreferences.preferences.getString("USER_ID", "");

        if (TextUtils.isEmpty(userId)) return;

        ApiRequests.updateDeviceToken(token, new FavoriteCallback(appPreferences, 24));
    }

    public final void showNotification(final Context context, final Wallpaper wallpaper, final Category category, final Bitmap wallViewImage, final String message) {
        NotificationCompat.Builder builder;
        PendingIntent pendingIntent;

        // id is both the notification id and the PendingIntent request code. The category id is
        // parsed second, so it wins: a wallpaper "42" and a category "7" give 7. A null model or
        // non-numeric id throws, is logged, and leaves the earlier value.
        int id = 0;
        try {
            id = Integer.parseInt(wallpaper.getImgId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            id = Integer.parseInt(category.getCategoryId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String CHANNEL_ID = "3d_parallax_03";
            Intent intent = new Intent(context, AlertActivity.class);
            final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // This builder has no channel; on Android O and later it is replaced by one bound to
            // the channel created just below, and re-creating a channel with the same id does not
            // add a second one.
            builder = new NotificationCompat.Builder(context, (String) null);

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                builder = new NotificationCompat.Builder(context, CHANNEL_ID);
                channel.setDescription(getResources().getString(R.string.app_name));
                notificationManager.createNotificationChannel(channel);
            }

            // The wallpaper is attached only when its image is present too; otherwise the category
            // is attached, and with neither, AlertActivity gets no bundle.
            if (wallpaper != null && wallViewImage != null) {
                String id_wallpaper = wallpaper.getImgId();
                Bundle bundle = new Bundle();
                bundle.putSerializable("post", wallpaper);
                intent.putExtra("bundle", bundle);
            } else if (category != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("category", category);
                intent.putExtra("bundle", bundle);
            }

            // An AlertActivity already on top receives the new intent instead of a second copy
            // being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is set
            // there. Older versions use FLAG_ONE_SHOT, which lets the intent fire only once.
            // Distinct request codes keep pending intents for different items from replacing each
            // other's extras.
            if (android.os.Build.VERSION.SDK_INT >= 31) {
                pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_ONE_SHOT);
            }

            Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Bitmap bigIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

            // Text precedence: the title-cased app name is replaced by titleDisplay. The
            // click_to_download text is replaced by message, then by a random line when a
            // wallpaper has no image. So a type 5 push with "msg" set shows that msg, while a
            // wallpaper push without an image ignores it.
            String title = getResources().getString(R.string.app_name);
            title = AppUtils.toTitleCase(title);
            String msg = getResources().getString(R.string.click_to_download);

            if (!TextUtils.isEmpty(titleDisplay)) {
                title = titleDisplay;
            }

            if (!TextUtils.isEmpty(this.message)) {
                msg = message;
            }

            if (wallViewImage == null) {
                if (wallpaper != null) {
                    try {
                        int length = notificationMessages.length;
                        msg = notificationMessages[new Random().nextInt(length)];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            builder.setColor(4539716);
            builder.setSmallIcon(R.mipmap.ic_launcher_small);
            final NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
            bigText.bigText(msg);
            builder.setStyle(bigText);
            IconCompat largeIcon;
            // decodeResource returns null when the resource cannot be decoded as a bitmap; the
            // notification then has no large icon.
            if (bigIcon == null) {
                largeIcon = null;
            } else {
                Bitmap reducedIcon = bigIcon;
                // type 1 is a bitmap icon
                largeIcon = IconCompat.createWithBitmap(reducedIcon);
            }
            builder.setLargeIcon(largeIcon == null ? null : largeIcon.getBitmap());
            builder.setContentTitle(title);
            builder.setContentText(msg);
            builder.setAutoCancel(true);//canceling after Notification is clicked
            builder.setDefaults(Notification.DEFAULT_VIBRATE); //vibrate
            builder.setSound(defaultSound);
            builder.setContentIntent(pendingIntent);
            // With an image, the big-picture style replaces the big-text style set above and shows
            // msg as its summary.
            if (wallViewImage != null) {
                NotificationCompat.BigPictureStyle bigPicture = new NotificationCompat.BigPictureStyle();
                // type 1 is a bitmap icon
                IconCompat picture = IconCompat.createWithBitmap(wallViewImage);
                bigPicture.bigPicture(picture.getBitmap());
                bigPicture.setSummaryText(msg);
                builder.setStyle(bigPicture);

            }

            // Id 0 becomes 100, so every push without a numeric id reuses notification 100 and
            // replaces the previous one.
            notificationManager.notify(id == 0 ? 100 : id, builder.build());

            AppUtils.logEvent("Push Notification New", "Push Notification", "Display");
        } catch (Exception e) {
            // Failures, including Errors, are logged as a "Fail" event and swallowed, so a bad
            // push never crashes the service.
            AppUtils.logEvent("Push Notification New", "Push Notification", "Fail");
            e.printStackTrace();

        } catch (Error e) {
            AppUtils.logEvent("Push Notification New", "Push Notification", "Fail");
            e.printStackTrace();
        }
    }
}
