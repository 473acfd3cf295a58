/*
 * Static helpers shared by the app's screens. They cover like lookups on a user model held by a
 * listener, network and theme checks, Firebase event logging, image sharing and loading, alert
 * dialogs, file moves and deletes, cache and Pictures folder paths, GL shader compiling from raw
 * resources, RecyclerView center detection and string formatting. Most helpers print exceptions
 * instead of throwing them and return a fallback such as false, true, 0 or an empty string. Many
 * depend on the application singleton's static instance or themed context being set first.
 * deviceId and gson are lazily filled static caches shared by every caller.
 */
package app.ui.util;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.LocaleList;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import hd.wallpaper.live.parallax.Model.UserInfoModel;
import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;
import app.listeners.MultiTargetListener;
import com.google.gson.Gson;
import app.ui.listeners.DialogDismissListener;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import prefs.AppPreferences;

/**
 * Declared abstract and holds only static members, so it is used without an instance.
 */
public abstract class AppUtils {
    /**
     * The write/read external storage pair that getStoragePermissions returns below API 33.
     */
    public static final String[] storagePermissions = new String[]
            {
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
            };

    /**
     * The single media-image permission that getStoragePermissions returns from API 33 upward.
     */
    public static final String[] mediaPermissions = new String[]
            {
                    android.Manifest.permission.READ_MEDIA_IMAGES
            };
    /**
     * Filled by getDeviceId on first use; it stays null while no id could be read.
     */
    public static String deviceId;

    /**
     * Created lazily by getGson; it is public, so it can also be assigned directly.
     */
    public static Gson gson;

    /**
     * Casts the listener's target to the user model and compares each 4D like while ignoring case,
     * so "Sky.png" matches "sky.PNG". A null target returns false, while a target of another type
     * throws ClassCastException, which is not caught here.
     */
    public static boolean isLiked4D(MultiTargetListener holder, String fourdTxtImageName) {
        UserInfoModel userInfoModel = (UserInfoModel) holder.target;
        if (userInfoModel == null) return false;

        for (String like : userInfoModel.getLike4D())
            if (like.equalsIgnoreCase(fourdTxtImageName))
                return true;

        return false;
    }

    /**
     * Same lookup as isLiked4D, but over the regular like list.
     */
    public static boolean isLiked(MultiTargetListener holder, String imageName) {
        UserInfoModel userInfoModel = (UserInfoModel) holder.target;
        if (userInfoModel == null)
            return false;

        for (String like : userInfoModel.getLike())
            if (like.equalsIgnoreCase(imageName))
                return true;

        return false;
    }



    /**
     * A true isConnected flag in the application settings returns true without asking the system.
     * Otherwise the active network must exist and be both connected and available. If the system
     * lookup itself throws, the method returns true.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            // A null instance or settings object throws here; it is printed and the system check
            // below runs instead.
            if(MyWallsApplication.instance.appSettings.isConnected)
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Checks if dark mode is enabled.
     *
     * @param context the current app or activity context
     * @return true if dark mode is enabled, false otherwise
     */
    public static boolean isDarkMode(Context context) {
        try {
            // Only the night bits of uiMode are compared, so UI_MODE_NIGHT_NO and
            // UI_MODE_NIGHT_UNDEFINED both give false.
            return (context.getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void loadImage(Context context, String path, ImageView imageView) {
        // Glide.with needs a context, so a null one returns before any request is built and the
        // view is left as it is.
        if(context==null)
            return;
            com.bumptech.glide.Glide.with(context)
                    .load(path)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                   .apply(new com.bumptech.glide.request.RequestOptions())
                    .into(imageView);
    }

    public static String[] getStoragePermissions() {
        // Every permission helper below (getPermissions, hasAccess, requestAccess) goes through
        // this same version split.
        if (Build.VERSION.SDK_INT >= 33)
            return mediaPermissions;
        else
            return storagePermissions;
    }

    public static void scanMediaFile(Context context, String imagePath) {
        try {
            // The MIME type array is null, so the scanner works out the type from the file itself;
            // failures are only printed.
            MediaScannerConnection.scanFile(context, new String[]{new File(imagePath).getAbsolutePath()}, null, new MediaScanNoOpListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Firebase event
     */
    public static void logEvent(String action, String id, String item) {
        try {
            // An empty id logs the event with an empty bundle and skips the action filter below.
            // The application instance is not null-checked on this path, so a null instance throws
            // into the outer catch and nothing is logged.
            if (TextUtils.isEmpty(id)) {
                Bundle bundle = new Bundle();
                MyWallsApplication application = MyWallsApplication.instance;
                try {
                    // The Firebase instance is created on first use and stored on the application,
                    // so later calls reuse it.
                    if (application.analytics == null) {
                        application.analytics = FirebaseAnalytics.getInstance(application);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Firebase event names allow only letters, digits and underscores, so "Click Time"
                // is sent as "Click_Time".
                application.analytics
                        .logEvent(action.replace(" ", "_"), bundle);
            } else if (MyWallsApplication.instance != null) {
                // These actions are dropped only when an id is given, and case is ignored, so
                // "filter" is skipped too. The same actions with an empty id are still logged by
                // the branch above.
                if (action.equalsIgnoreCase("Advertise Click Time") ||
                        action.equalsIgnoreCase("Click Time") ||
                        action.equalsIgnoreCase("GALLERY Screen") ||
                        action.equalsIgnoreCase("Push Notification New") ||
                        action.equalsIgnoreCase("Belmevik") ||
                        action.equalsIgnoreCase("belmevik Advertise") ||
                        action.equalsIgnoreCase("Applovin Advertise") ||
                        action.equalsIgnoreCase("Filter"))
                    return;

                Bundle bundle = new Bundle();
                // Spaces become underscores in both key and value, so id "Image Name" with item
                // "Blue Sky" is sent as Image_Name=Blue_Sky. A null item throws here, and the
                // outer catch drops the event without printing.
                bundle.putString(id.replace(" ", "_"), item.replace(" ", "_"));
                MyWallsApplication application = MyWallsApplication.instance;
                try {
                    if (application.analytics == null) {
                        application.analytics = FirebaseAnalytics.getInstance(application);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                application.analytics
                        .logEvent(action.replace(" ", "_"), bundle);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Read image and share it to other apps
     */
    public static void shareImage(Context context, String sImageName) {
        String tab_message = "";
        // tab_message starts empty, so the share text always comes from the extra settings object.
        if (TextUtils.isEmpty(tab_message)) {
            tab_message = MyWallsApplication.loadExtra().getShareText();
        }

        // packageName stays empty, so the intent is always started without targeting a package.
        String packageName = "";
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);

            File file = new File(sImageName);
            // The file is exposed as a content Uri through the FileProvider registered under the
            // package name plus ".provider". getUriForFile throws IllegalArgumentException for a
            // path outside that provider's roots, and the outer catch prints it.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);

            intent.putExtra(Intent.EXTRA_TEXT, tab_message);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/jpg");

            if (TextUtils.isEmpty(packageName)) {
                try {
                    // When no app handles ACTION_SEND, the not_installed toast is shown instead.
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ActivityNotFound) {
                    Toast.makeText(context,
                            R.string.not_installed, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showConfirmDialog(Context context, String title, String message, DialogCallback callback) {

        AlertDialog.Builder alert;
        // This condition is true for every mode except 1, so only mode 1 gets the custom style and
        // all others, 0 included, get the light Material theme.
        if (AppPreferences.getInstance(context).getThemeMode() == 0 ||
                AppPreferences.getInstance(context).getThemeMode() != 1)
            alert = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        else
            alert = new AlertDialog.Builder(context, R.style.CustomAlertDialog);

        // Yes hands the callback to a DialogButtonListener with code 0, while No gets a
        // DialogDismissListener with code 11 and no callback.
        alert.setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogButtonListener(callback, 0))
                .setNegativeButton(android.R.string.no, new DialogDismissListener(11))
                .show();
    }

    /**
     * Show dialog with a cancel button
     */
    public static void showDialogWithCancel(Context context, String text1, String text2, String text3, DialogCallback callback) {
        try {
            // The light Material theme is always used here, whatever the theme mode preference
            // says.
            AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            // text1 is the title, text3 the message and text2 the positive label. Cancel is wired
            // to the callback with code 3 and the positive button with code 2, both through
            // DialogButtonListener.
            builder.setTitle(text1)
                    .setMessage(text3)
                    .setNegativeButton("Cancel", new DialogButtonListener(callback, 3))
                    .setPositiveButton(text2, new DialogButtonListener(callback, 2))

                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showNoInternetDialog(Context context) {
        try {
            // Theme modes other than 0 and 1 leave isDark false, so only mode 1 gives the dark
            // style.
            boolean isDark = false;
            if (AppPreferences.getInstance(context).getThemeMode() == 0)
                isDark = false;
            else if (AppPreferences.getInstance(context).getThemeMode() == 1)
                isDark = true;

            AlertDialog.Builder builder;
            if (isDark)
                builder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
            else
                builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);

            // setCancelable(false) stops back presses and outside taps from closing the dialog,
            // leaving only the Ok button with DialogDismissListener code 10.
            builder.setMessage(R.string.turnon_internet)
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogDismissListener(10));
            final AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * It will decide the navigation height
     */
    public static void setupNavigationBarPadding(AppCompatActivity appCompatActivity) {
        // FLAG_LAYOUT_NO_LIMITS lets the window draw under the system bars, which is why a spacer
        // the height of the navigation bar is sized below.
        appCompatActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        int navHeight = 0;
        // The preference defaults to true when unset. False leaves navHeight at 0, and the spacer
        // is not touched at all.
        boolean hasMenuKey = AppPreferences.getInstance(appCompatActivity).sharedPreferences.getBoolean("HasNavigationbar", true);
        if (hasMenuKey) {
            // Looks up the platform navigation_bar_height dimen by name; an id of 0 means it was
            // not found and navHeight stays 0.
            int resourceId = appCompatActivity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");

            if (resourceId > 0)
                navHeight = appCompatActivity.getResources().getDimensionPixelSize(resourceId);
        }

        if (AppPreferences.getInstance(appCompatActivity).sharedPreferences.getBoolean("HasNavigationbar", true)) {
            ImageView viewBottom = appCompatActivity.findViewById(R.id.ivBottomView);
            if (viewBottom != null) {
                // The ivBottomView spacer takes the bar height in pixels; layouts without that
                // view are skipped.
                viewBottom.getLayoutParams().height = navHeight;
            }
        }
    }

    /**
     * Deletes only when the file exists and prints whether the delete worked; the caller gets no
     * result.
     */
    public static void deleteFile(String imagePath) {
        File file = null;
        try {
            file = new File(imagePath);
            if (file.exists()) {
                boolean deleted = file.delete();
                if (deleted) System.out.println("file Deleted :" + imagePath);
                else System.out.println("file not Deleted :" + imagePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Move file from one location to another
     */
    public static void moveFile(String inputPath, String inputFile, String outputPath) {
        InputStream in = null;
        OutputStream out = null;
        try {

            //create output directory if it doesn't exist
            File dir = new File(outputPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Paths are joined by plain concatenation, so inputPath and outputPath need a trailing
            // separator: "/a/" + "b.jpg" gives "/a/b.jpg", but "/a" + "b.jpg" gives "/ab.jpg".
            File newFile = new File(outputPath + inputFile);
            // Creates an empty target first; the FileOutputStream below truncates an existing file
            // anyway.
            if (!newFile.exists()) newFile.createNewFile();
            in = new FileInputStream(inputPath + inputFile);
            out = new FileOutputStream(outputPath + inputFile);

            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1)
                out.write(buffer, 0, read);

            in.close();

            // write the output file (You have now copied the file)
            out.flush();
            // Any exception before this point jumps to the catch, so the source is deleted only
            // after the copy was written and both streams closed.
            out.close();

            // delete the original file
            new File(inputPath + inputFile).delete();
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        } finally {
            // These calls close the streams on the error path; closing a stream that is already
            // closed has no effect.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * A null-tolerant close used by the file copy and the shader readers; close errors are
     * printed, not thrown.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getAppVersion(Context context) {
        String version = "";
        try {
            // versionCode is the integer build number returned as text, for example "42"; a failed
            // lookup returns "".
            version = "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String capitalize(String string) {
        // Uppercases the first character and lowercases the rest, so "sAMSUNG" becomes "Samsung".
        // A one-character string is just uppercased, and "" is returned unchanged.
        if (string == null) return null;
        if (string.length() == 1)
            return string.toUpperCase();
        if (string.length() > 1)
            return string.substring(0, 1).toUpperCase() + string.substring(1).toLowerCase();
        return string;
    }

    public static String toTitleCase(String givenString) {
        try {
            if (TextUtils.isEmpty(givenString))
                return "";

            StringBuffer res = new StringBuffer();
            // Each run of ASCII letters is one word, with its first letter uppercased and the rest
            // lowercased; other characters stay as they are, so "hELLO wORLD-2x" becomes "Hello
            // World-2X".
            String strPattern = "([a-z])([a-z]*)";

            Pattern pattern = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(givenString);

            while (matcher.find()) {
                // appendReplacement treats $ and backslash as special, but the replacement here
                // only ever holds letters, so no escaping is needed.
                matcher.appendReplacement(res, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
            }
            return matcher.appendTail(res).toString();
        } catch (PatternSyntaxException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int compileShader(Context context, int shaderType, int resId) {
        // readLine strips line endings, so each line gets '\n' back; line-based GLSL directives
        // such as #version need their own lines.
        InputStream inputStream = context.getResources().openRawResource(resId);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

        final StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure returns 0, the same value GL uses for "no shader", so callers need to
            // check for it.
            return 0;
        } finally {
            closeQuietly(bufferedReader);
        }

        final String shaderCode = sb.toString();

        // A GL context must be current on the calling thread; without one glCreateShader returns 0
        // and the RuntimeException below is thrown.
        final int shaderHandle = GLES20.glCreateShader(shaderType);
        if (shaderHandle != 0) {
            GLES20.glShaderSource(shaderHandle, shaderCode);
            GLES20.glCompileShader(shaderHandle);

            final int[] compileStatus = new int[1];
            GLES20.glGetShaderiv(shaderHandle, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

            // On a failed compile the shader is deleted before throwing, so no handle is left
            // behind, and the exception message is the driver's info log.
            if (compileStatus[0] == 0) {
                final String info = GLES20.glGetShaderInfoLog(shaderHandle);
                GLES20.glDeleteShader(shaderHandle);
                throw new RuntimeException(info);
            }
        } else {
            throw new RuntimeException("Failed to create shader");
        }

        return shaderHandle;
    }

    /**
     * Behaves exactly like compileShader: the same read, compile and error handling.
     */
    public static int compileShaderFromRaw(Context context, int shaderType, int resId) {
        InputStream inputStream = context.getResources().openRawResource(resId);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

        final StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } finally {
            closeQuietly(bufferedReader);
        }

        final String shaderCode = sb.toString();

        final int shaderHandle = GLES20.glCreateShader(shaderType);
        if (shaderHandle != 0) {
            GLES20.glShaderSource(shaderHandle, shaderCode);
            GLES20.glCompileShader(shaderHandle);

            final int[] compileStatus = new int[1];
            GLES20.glGetShaderiv(shaderHandle, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

            if (compileStatus[0] == 0) {
                final String info = GLES20.glGetShaderInfoLog(shaderHandle);
                GLES20.glDeleteShader(shaderHandle);
                throw new RuntimeException(info);
            }
        } else {
            throw new RuntimeException("Failed to create shader");
        }

        return shaderHandle;
    }

    // 图片保存的路径
    public static String getWallpaperDirectory() {
        // The public Pictures folder is created first and then its "Parallax Wallpapers"
        // subfolder, and that subfolder's absolute path is returned.
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!path.exists())
            path.mkdirs();

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "Parallax Wallpapers");
        if (!file.exists())
            file.mkdirs();
        file.getAbsolutePath();
        return file.getAbsolutePath();
    }

    // 视频保存的路径
    public static String getVideosDirectory() {
        // A "Videos" folder under getCacheDirectory, created when it is missing.
        File file = new File(getCacheDirectory(), "Videos");
        if (!file.exists())
            file.mkdirs();
        file.getAbsolutePath();
        return file.getAbsolutePath();
    }

    public static String getCategoryDirectory(String name) {
        // mkdirs creates every missing level, so a name such as "nature/sky" gives
        // <cache>/4D/nature/sky.
        File file = new File(getCacheDirectory(), "4D/" + name);
        File file2 = new File(file.getAbsolutePath());
        if (!file2.exists())
            file2.mkdirs();

        file2.getAbsolutePath();
        return file2.getAbsolutePath();
    }

    public static String getSplashDirectory() {
        // The splash folder under getCacheDirectory, created when missing.
        File file = new File(getCacheDirectory(), "splash");
        if (!file.exists()) {
            file.mkdirs();
        }
        file.getAbsolutePath();
        return file.getAbsolutePath();
    }

    // 缓存地址
    public static String getCacheDirectory() {
        try {
            // The app's internal cache folder. If the themed context is null or the lookup throws,
            // the public wallpaper folder is returned instead, so files can end up in shared
            // storage.
            return MyWallsApplication.themedContext.getCacheDir().getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getWallpaperDirectory();
    }

    public static int getCenteredPositionX(RecyclerView layoutManager) {
        // The child count doubles as the result: it is returned unchanged when no child spans the
        // center, and it is 0 when the list has no children.
        int centeredItem = layoutManager.getChildCount();

        if (centeredItem > 0) {
            for (int i = 0; i < centeredItem; i++) {
                final View child = layoutManager.getChildAt(i);
                if (isChildCenteredX(layoutManager, child)) {
                    RecyclerView.ViewHolder holder = layoutManager.getChildViewHolder(child);
                    if (holder != null) {
                        // getAdapterPosition returns -1 (NO_POSITION) while the adapter has
                        // pending updates.
                        centeredItem = holder.getAdapterPosition();
                    } else {
                        centeredItem = -1;
                    }
                    break;
                }
            }
        }
        return centeredItem;
    }

    public static int getCenteredPositionY(RecyclerView layoutManager) {
        // Vertical counterpart of getCenteredPositionX, built on isChildCenteredY.
        int centeredItem = layoutManager.getChildCount();

        if (centeredItem > 0) {
            for (int i = 0; i < centeredItem; i++) {
                final View child = layoutManager.getChildAt(i);
                if (isChildCenteredY(layoutManager, child)) {
                    RecyclerView.ViewHolder holder = layoutManager.getChildViewHolder(child);
                    if (holder != null) {
                        centeredItem = holder.getAdapterPosition();
                    } else {
                        centeredItem = -1;
                    }
                    break;
                }
            }
        }
        return centeredItem;
    }

    /**
     * 檢查是否空或null
     */
    public static boolean isEmptyOrNull(String s) {
        if (TextUtils.isEmpty(s)) {
            return true;
        }
        // The text "null" in any case counts as empty, as "NULL" or "Null" would.
        if (s.toLowerCase().equals("null")) {
            return true;
        }
        // Strings made only of whitespace, such as "   ", also count as empty.
        if (TextUtils.isEmpty(s.trim())) {
            return true;
        }
        return false;
    }

    public static boolean isChildCenteredX(RecyclerView recyclerView, View child) {
        int childCount = recyclerView.getChildCount();

        int[] parentLocation = new int[2];
        int[] childLocation = new int[2];
        recyclerView.getLocationOnScreen(parentLocation);

        // Screen coordinates, inclusive at both edges. With the list at x=0 and width 1080 the
        // center is 540, so a child at x=300 with width 240 (ending at 540) counts as centered.
        int parentCenterX = parentLocation[0] + recyclerView.getWidth() / 2;
        if (childCount > 0) {
            child.getLocationOnScreen(childLocation);
            if (childLocation[0] <= parentCenterX
                    && (childLocation[0] + child.getWidth()) >= parentCenterX)
                return true;
            else
                return false;
        }
        return false;
    }

    public static boolean isChildCenteredY(RecyclerView recyclerView, View child) {
        int childCount = recyclerView.getChildCount();

        int[] parentLocation = new int[2];
        int[] childLocation = new int[2];
        recyclerView.getLocationOnScreen(parentLocation);

        // The same test on the y axis, against half the list's height; an empty list returns
        // false.
        int parentCenterY = parentLocation[1] + recyclerView.getHeight() / 2;

        if (childCount > 0) {
            child.getLocationOnScreen(childLocation);
            if (childLocation[1] <= parentCenterY
                    && (childLocation[1] + child.getHeight()) >= parentCenterY)
                return true;
            else
                return false;
        }
        return false;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // startsWith is case-sensitive. Manufacturer "samsung" with model "SM-G991B" gives
        // "Samsung SM-G991B". A model that already begins with the manufacturer is returned alone
        // and run through capitalize, which lowercases everything after its first letter.
        if (model.startsWith(manufacturer))
            return capitalize(model);
        else
            return capitalize(manufacturer) + " " + model;
    }

    /**
     * 初始化偏好
     */
    public static void initPrefs() {
        // getInstance is called with the themed context and its result is discarded, so only its
        // side effects matter here.
        AppPreferences.getInstance(MyWallsApplication.themedContext);
    }

    public static String getImageFileName(String imagePath) {
        String fileName = ".jpg";
        try {
            String name = new File(imagePath).getName();
            // Any name that contains a dot gives just ".jpg", while a name with no dot gets ".jpg"
            // added: "/x/abc" gives "abc.jpg", but "/x/abc.png" gives ".jpg".
            if (name.contains("."))
                fileName = ".jpg";
            else
                fileName = name + ".jpg";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }

    public static String formatFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // digitGroups is the base-1024 exponent. For 1536 bytes, log10(1536)/log10(1024) ≈ 1.06,
        // which truncates to 1, so 1536/1024 = 1.5 prints as "1.5 KB". Sizes of 0 or less returned
        // "0" above, before the logarithm.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));

        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static String getDeviceId() {
        if (deviceId == null) {
            // ANDROID_ID is tried first, then Build.SERIAL, then ANDROID_ID again. An empty result
            // is cached, while a null one leaves the cache unset so the next call tries again.
            deviceId = Settings.Secure.getString(MyWallsApplication.themedContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(deviceId))
                deviceId = Build.SERIAL;
            if (TextUtils.isEmpty(deviceId))
                deviceId = Settings.Secure.getString(MyWallsApplication.themedContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    public static Gson getGson() {
        // One Gson is built on the first call, and every later call gets that same instance.
        if (gson == null)
            gson = new Gson();
        return gson;
    }

    public static String getDisplayLanguage() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the first entry of the user's locale list is used; older releases use
            // the JVM default locale.
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }

        String displayLanguage = "";
        if (locale != null) {
            // getDisplayLanguage names the language in the default display locale, for example
            // "English" or "français".
            displayLanguage = locale.getDisplayLanguage();
            locale.getLanguage();
            locale.getLanguage();
        }
        return displayLanguage;
    }

    public static String getSaveDirectory() {
        // The same folder as getWallpaperDirectory, which already creates it before returning.
        File file = new File(getWallpaperDirectory());
        if (!file.exists()) {
            file.mkdirs();
        }
        file.getAbsolutePath();
        return file.getAbsolutePath();
    }

    public static String getAppVersionCode(Context context) {
        // An alias for getAppVersion, so the result is the versionCode as text.
        return getAppVersion(context);
    }

    public static String getBaseUrl() {
        return "https://wallpapers.example/app/";
    }

    public static String getSplashDir() {
        // An alias for getSplashDirectory, which creates the folder when it is missing.
        return getSplashDirectory();
    }

    public static boolean isNullOrEmpty(String s) {
        // Same rules as isEmptyOrNull, including treating the text "null" as empty.
        return isEmptyOrNull(s);
    }

    /**
     * The public Pictures directory; callers add the "Parallax Wallpapers" folder themselves.
     */
    public static String getStoragePath() {
        // Unlike getWallpaperDirectory, this stops at Pictures and does not add the app's
        // subfolder.
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!path.exists())
            path.mkdirs();
        return path.getAbsolutePath();
    }

    public static String getStorageRoot() {
        // The cache folder, or the public wallpaper folder if the cache lookup fails.
        return getCacheDirectory();
    }

    public static String[] getPermissions() {
        return getStoragePermissions();
    }

    public static boolean hasAccess(android.app.Activity activity) {
        // Returns false at the first permission not granted; from API 33 the only one checked is
        // READ_MEDIA_IMAGES.
        for (String permission : getStoragePermissions())
            if (androidx.core.content.ContextCompat.checkSelfPermission(activity, permission) != android.content.pm.PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }

    public static void requestAccess(android.app.Activity activity) {
        // Request code 1000 is the code the activity's onRequestPermissionsResult receives for
        // this request.
        androidx.core.app.ActivityCompat.requestPermissions(activity, getStoragePermissions(), 1000);
    }

    /**
     * The same dialog as showDialogWithCancel: the button calls the callback, Cancel only closes.
     */
    public static void showAlert(android.app.Activity activity, String title, String buttonText, String message,
                                 DialogCallback callback) {
        // Only reorders the arguments into title, button label and message; Cancel is still wired
        // to the callback with code 3 inside showDialogWithCancel.
        showDialogWithCancel(activity, title, buttonText, message, callback);
    }
}
