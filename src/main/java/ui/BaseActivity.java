package ui;

import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import hd.wallpaper.live.parallax.R;

import prefs.AppPreferences;

/**
 * Base of the purchase screen: {@link #prepareScreen()} runs before its content is set, giving the
 * window no title and the app's light or dark theme (mode 0 AppTheme1, 1 AppTheme2).
 */
public abstract class BaseActivity extends AppCompatActivity {

    public final void prepareScreen() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        int mode = AppPreferences.getInstance(this).getThemeMode();
        if (mode == 0) {
            setTheme(R.style.AppTheme1);
        } else if (mode == 1) {
            setTheme(R.style.AppTheme2);
        }
    }
}
