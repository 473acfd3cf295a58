/*
 * Applies the theme chosen in ThemeFragment when its view is clicked. If following the system is
 * off and the stored theme mode already equals the fragment's themeType, it only shows an
 * already-applied toast. Otherwise it stores theme_system_set and the theme mode in
 * AppPreferences, updates the preview for types 0 and 1, and restarts HomeActivity without a
 * transition animation. logAndStartActivity writes a debug log line and then starts the intent,
 * doing nothing else for a null intent.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.safedk.android.utils.Logger;

import prefs.AppPreferences;
import app.ui.util.AppUtils;
import hd.wallpaper.live.parallax.Activity.HomeActivity;
import hd.wallpaper.live.parallax.Fragments.ThemeFragment;
import hd.wallpaper.live.parallax.R;

public final class ThemeClickListener implements View.OnClickListener {
    public final ThemeFragment fragment;
    public final AppPreferences settings;
    public final ImageView preview;

    public ThemeClickListener(ThemeFragment fragment, AppPreferences settings, ImageView preview) {
        this.fragment = fragment;
        this.settings = settings;
        this.preview = preview;
    }

    public static void logAndStartActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        // With a null intent the log line is still written, but no activity is started.
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

    public final void onClick(View v) {
        ThemeFragment f = this.fragment;
        int selectedType = f.themeType;
        AppPreferences prefsMgr = this.settings;
        // theme_system_set defaults to true, so until a choice has been stored this test fails and
        // the selection is applied even when the mode already matches.
        if (!prefsMgr.sharedPreferences.getBoolean("theme_system_set", true)
                && prefsMgr.getThemeMode() == f.themeType) {
            Toast.makeText(f.getActivity(), R.string.already_applied, Toast.LENGTH_SHORT).show();
        } else {
            AppPreferences settings = this.settings;
            ImageView preview = this.preview;
            // A themeType other than 0, 1 or 2 stores nothing but still restarts HomeActivity
            // below.
            if (f.themeType == 0) {
                // commit writes synchronously, so the flag is stored before the activity restarts.
                settings.sharedPreferences.edit().putBoolean("theme_system_set", false).commit();
                settings.setThemeMode(0);
                preview.setImageResource(R.mipmap.img2);
            } else if (f.themeType == 1) {
                settings.sharedPreferences.edit().putBoolean("theme_system_set", false).commit();
                settings.setThemeMode(1);
                preview.setImageResource(R.mipmap.img1);
            } else if (f.themeType == 2) {
                // Type 2 follows the system: the flag becomes true and the mode is derived from
                // AppUtils.isDarkMode, 1 when dark and 0 otherwise. The preview image is left
                // unchanged.
                settings.sharedPreferences.edit().putBoolean("theme_system_set", true).commit();
                settings.setThemeMode(AppUtils.isDarkMode(fragment.getActivity()) ? 1 : 0);
            }

            // Passing 0 for both animation resources asks for no transition animation.
            f.getActivity().overridePendingTransition(0, 0);
            Intent intent = new Intent(f.getActivity(), HomeActivity.class);
            intent.setFlags(268468224);
            logAndStartActivity(f, intent);

        }
    }
}
