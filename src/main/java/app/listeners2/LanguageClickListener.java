/*
 * Click handler for the language screen with two actions. Action 0 closes the screen. Any other
 * value applies a language, saves the selected position in shared preferences, starts the home
 * screen and finishes this one. Position 0 follows the device language: the primary locale's
 * language is compared with the first 14 entries of the settings code table and applied on the
 * first match. Any other position applies the language code of the model at that position.
 */
package app.listeners2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.safedk.android.utils.Logger;

import hd.wallpaper.live.parallax.Activity.HomeActivity;
import hd.wallpaper.live.parallax.Activity.LanguageActivity;
import hd.wallpaper.live.parallax.Model.LanguageModel;
import app.ui.util.WallpaperSettings;

import java.util.Locale;

public final class LanguageClickListener implements View.OnClickListener {

    public final LanguageActivity activity;
    public final int action;

    public LanguageClickListener(LanguageActivity languageActivity, int i) {
        this.action = i;
        this.activity = languageActivity;
    }

    /**
     * Logs the call, then starts the activity; a null intent is dropped instead of being passed to
     * startActivity.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                this.activity.finish();
                return;
            default:
                // On API 24 and later the first entry of the default locale list is used; earlier
                // versions read the single default locale.
                String language = Build.VERSION.SDK_INT >= 24 ? LocaleList.getDefault().get(0).getLanguage() : Locale.getDefault().getLanguage();
                if (this.activity.position == 0) {
                    // Only indices 0 to 13 are scanned, so the code table needs at least 14
                    // entries. If nothing matches, no language is applied, but the position is
                    // still saved and home still starts.
                    for (int i = 0; i < 14; i++) {
                        if (language.equalsIgnoreCase(WallpaperSettings.languageCodes[i])) {
                            LanguageActivity languageActivity = this.activity;
                            String str = WallpaperSettings.languageCodes[i];
                            languageActivity.languageCode = str;
                            LanguageActivity.changeLanguage(languageActivity, str);
                            break;
                        }
                    }
                } else {
                    LanguageActivity languageActivity2 = this.activity;
                    Log.e("LanguageActivity", "onClick: " + languageActivity2.languageModels.get(languageActivity2.position));
                    LanguageModel languageModel = (LanguageModel) languageActivity2.languageModels.get(languageActivity2.position);
                    Log.e("LanguageActivity", "onClick: selectedLang :- " + languageModel.getLangCode());
                    Log.e("LanguageActivity", "onClick: selectL :- " + languageActivity2.languageCode);
                    // The model's code is applied only when the activity already holds a non-empty
                    // language code.
                    if (!TextUtils.isEmpty(languageActivity2.languageCode)) {
                        LanguageActivity.changeLanguage(languageActivity2, languageModel.getLangCode());
                    }
                }
                Log.e("TAG", "onClick: " + this.activity.position);
                // commit writes synchronously, so the index is stored before the home screen is
                // started.
                this.activity.prefs.sharedPreferences.edit().putInt("APP_LANGEUGE_INDEX", this.activity.position).commit();
                Intent intent = new Intent(this.activity, HomeActivity.class);
                intent.addFlags(335577088);
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this.activity, intent);
                // Finishing after the start call closes the language screen.
                this.activity.finish();
                return;
        }
    }
}
