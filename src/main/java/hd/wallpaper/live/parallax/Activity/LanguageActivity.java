/*
 * Lets the user choose the app language from a 14-row list. onCreate decides which row starts
 * selected. When the stored index is 0, it compares the device language with the first code and
 * falls back to "en"; otherwise it restores the stored code and index. The rows are built from the
 * parallel WallpaperSettings arrays and passed to a LanguageAdapter that reports back to this
 * activity. Back and apply are wired to LanguageClickListener with modes 0 and 1, and they share
 * the public fields, such as position and languageCode, set here. changeLanguage switches the
 * process locale and records the choice.
 */
package hd.wallpaper.live.parallax.Activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.LanguageListener;

import hd.wallpaper.live.parallax.Model.LanguageModel;
import hd.wallpaper.live.parallax.R;

import java.util.ArrayList;
import java.util.Locale;

import tracking.EventTracker;

import app.listeners2.LanguageClickListener;

import app.home.LanguageAdapter;


import app.ui.util.WallpaperSettings;

import prefs.AppPreferences;

public class LanguageActivity extends AppCompatActivity implements LanguageListener {

    /**
     * The adapter receives this same list reference, so it is cleared and refilled in place
     * instead of being replaced.
     */
    public final ArrayList<LanguageModel> languageModels = new ArrayList<>();
    /**
     * Every branch of onCreate overwrites this value before the list is built.
     */
    public String languageCode = "def";

    public int selectedIndex = 0;
    public int position;
    public AppPreferences prefs;
    public RecyclerView languageRecyclerView;


    /**
     * Sets the JVM default locale and pushes it into this activity's resources through
     * updateConfiguration. The context returned by createConfigurationContext is not kept.
     * context.prefs must already be set by onCreate, or the tracking call throws.
     */
    public static void changeLanguage(LanguageActivity context, String language) {
        try {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            context.createConfigurationContext(configuration);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tracking runs even when the locale change above threw and only printed its stack trace.
        EventTracker.track("APP_LANGUAGE", context.prefs.sharedPreferences, language);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        prefs = AppPreferences.getInstance(this);
        languageRecyclerView = findViewById(R.id.rl_language);

        TextView txt1 = findViewById(R.id.txt1);
        findViewById(R.id.toggle_btn).setVisibility(View.GONE);
        txt1.setText(R.string.select_lang);
        findViewById(R.id.img_back).setVisibility(View.VISIBLE);
        findViewById(R.id.img_back).setOnClickListener(new LanguageClickListener(this, 0));

        String firstLanguage;

        // LocaleList exists from API 24 (N), and get(0) is the user's top-priority locale; older
        // releases fall back to Locale.getDefault.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String currentLanguage = LocaleList.getDefault().get(0).getLanguage();
            firstLanguage = currentLanguage;
        } else {
            String currentLanguage = Locale.getDefault().getLanguage();
            firstLanguage = currentLanguage;
        }



        // A stored index of 0 and a missing index take the same path. Example: if the device
        // reports "fr" and languageCodes[0] differs from it ignoring case, languageCode becomes
        // "en" and row 0 is selected.
        if (prefs.sharedPreferences.getInt("APP_LANGEUGE_INDEX", 0) == 0) {
            if (firstLanguage.equalsIgnoreCase(WallpaperSettings.languageCodes[0])) {
                languageCode = WallpaperSettings.languageCodes[0];
                Log.e("TAG", "onCreate: Language Found" + languageCode);
            } else {
                Log.e("TAG", "onCreate: LanguageNotFound");
                languageCode = "en";
            }
            selectedIndex = 0;

        } else {
            // If no code was stored, languageCode becomes the empty string.
            languageCode = prefs.sharedPreferences.getString("APP_LANGUAGE", "");
            Log.e("LanguageActivity", "onCreate: selectL" + languageCode);
            selectedIndex = prefs.sharedPreferences.getInt("APP_LANGEUGE_INDEX", 0);
        }
        Log.e("TAG", "onCreate: selectDefInd" + selectedIndex);
        // Apply reads position; until a row is tapped it is the restored (or default) choice.
        position = selectedIndex;
        languageModels.clear();
        // The count is fixed at 14, so languageNames, languageFlags and languageCodes each need at
        // least 14 entries, or an ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < 14; i++) {
            languageModels.add(i, new LanguageModel(getString(WallpaperSettings.languageNames[i]), getResources().getDrawable(WallpaperSettings.languageFlags[i]), WallpaperSettings.languageCodes[i]));
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        languageRecyclerView.setLayoutManager(linearLayoutManager);
        LanguageAdapter languageAdapter = new LanguageAdapter();
        languageAdapter.context = this;


        languageAdapter.languages = languageModels;
        languageAdapter.languageListener = this;
        // The adapter starts with the restored index, so it agrees with position set above.
        languageAdapter.selectedPosition = selectedIndex;


        languageRecyclerView.setAdapter(languageAdapter);

        findViewById(R.id.apply).setOnClickListener(new LanguageClickListener(this, 1));
    }

}
