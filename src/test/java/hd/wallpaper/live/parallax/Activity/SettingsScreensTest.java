/*
 * Walks drawer items of the running home screen against a stub server. drawer() taps an item
 * inside the navigation view, and next() opens the activity that tap started, so each step chains
 * from the screen before it. The tests check restarts with a new theme or language, web pages
 * whose addresses point at the server, the support mail and the share chooser. The default Locale
 * is saved in setUp and restored in tearDown, so a change made while one test runs does not carry
 * into the next.
 */
package hd.wallpaper.live.parallax.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import java.util.Locale;

import app.listeners.MultiTargetListener;
import hd.wallpaper.live.parallax.AppRun;
import hd.wallpaper.live.parallax.Fragments.ThemeFragment;
import hd.wallpaper.live.parallax.R;
import prefs.AppPreferences;
import server.StubServer;

/** The drawer's settings, theme, language and share items, from the running home screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private StubServer server;
    private Locale locale;

    @Before
    public void setUp() throws Exception {
        AppRun.newProcess();
        locale = Locale.getDefault();
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        server.stop();
    }

    /** Opens the screen of cls that the activity starts next (after a tap). */
    private static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        Intent next = AppStartTest.started(from, cls, 3000);
        // Asserting first turns "nothing started" into a named failure (for example "WebActivity
        // started") instead of a NullPointerException inside open.
        assertNotNull(cls.getSimpleName() + " started", next);
        T screen = AppStartTest.open(cls, next);
        // The 500 pause lets the new screen finish its first load before the caller touches it.
        AppRun.play(500);
        return screen;
    }

    /** Taps a drawer item of home and opens the screen it starts. */
    private static <T extends Activity> T drawer(HomeActivity home, int item, Class<T> cls) throws Exception {
        // The click goes to the item's view inside the navigation view, as a finger would, so the
        // drawer's own handler decides which screen starts.
        home.navigationView.findViewById(item).performClick();
        return next(home, cls);
    }

    @Test
    public void darkThemeRestartsHomeInAppTheme2() throws Exception {
        HomeActivity home = AppStartTest.launchHome();
        ThemeActivity theme = drawer(home, R.id.themeid, ThemeActivity.class);
        // The scan keeps the last ThemeFragment whose themeType is 1. If there is none, dark stays
        // null and the click below throws NullPointerException.
        ThemeFragment dark = null;
        for (Fragment f : theme.getSupportFragmentManager().getFragments()) {
            if (f instanceof ThemeFragment && ((ThemeFragment) f).themeType == 1) dark = (ThemeFragment) f;
        }
        dark.applyText.performClick();
        HomeActivity again = next(theme, HomeActivity.class);
        // Applying starts a new home screen, and the shadow reports the theme resource that
        // activity set, which must be AppTheme2.
        assertEquals(R.style.AppTheme2, (int) Shadows.shadowOf(again).callGetThemeResId());
    }

    @Test
    public void languageApplyRestartsHomeInThatLocale() throws Exception {
        HomeActivity home = AppStartTest.launchHome();
        LanguageActivity language = drawer(home, R.id.language_lyt, LanguageActivity.class);
        RecyclerView list = language.findViewById(R.id.rl_language);
        // The item at adapter position 3 is selected before apply. The restarted home must have
        // "de" stored under APP_LANGUAGE, a German configuration locale and German text such as
        // "Kategorie".
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        language.findViewById(R.id.apply).performClick();
        HomeActivity again = next(language, HomeActivity.class);
        assertEquals("de", AppPreferences.getInstance(again).sharedPreferences.getString("APP_LANGUAGE", null));
        assertEquals("de", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        String texts = AppRun.texts(again.getWindow().getDecorView());
        // The whole rendered text is the failure message, so a miss shows what was actually on
        // screen.
        assertTrue(texts, texts.contains("| Kategorie |"));
    }

    @Test
    public void privacyPageLoadsFromTheServer() throws Exception {
        HomeActivity home = AppStartTest.launchHome();
        SettingsActivity settings = drawer(home, R.id.settingid, SettingsActivity.class);
        settings.findViewById(R.id.privacy).performClick();
        WebActivity web = next(settings, WebActivity.class);
        // Robolectric's WebView shadow only records the last URL handed to it, so the address is
        // checked here and the page is fetched separately below.
        String url = Shadows.shadowOf(web.webView).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/Privacy_Policy.html", url);
        // AppRun.texts joins view texts with " | ", so the screen must start with the back label
        // followed by the privacy title.
        assertTrue(AppRun.texts(web.getWindow().getDecorView()).startsWith(
                web.getString(R.string.back_actb) + " | " + web.getString(R.string.privacy_policy)));
        // The server has that page (a WebView here loads nothing itself).
        HttpURLConnection served = (HttpURLConnection) new URL(url).openConnection();
        // A 200 status and the page's h1 show that the URL names a page the stub server actually
        // serves.
        assertEquals(200, served.getResponseCode());
        assertTrue(new String(served.getInputStream().readAllBytes()).contains("<h1>Privacy Policy</h1>"));
    }

    @Test
    public void settingsHelpAboutAndSupportMail() throws Exception {
        HomeActivity home = AppStartTest.launchHome();
        SettingsActivity settings = drawer(home, R.id.settingid, SettingsActivity.class);
        // "Wallpaper stops working": its dialog's "more details" opens the help page.
        settings.findViewById(R.id.notworking).performClick();
        // The tap shows an alert dialog, and its neutral button is the one that opens the help
        // page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        WebActivity help = next(settings, WebActivity.class);
        assertEquals(server.baseUrl() + "/app/live_help.html", Shadows.shadowOf(help.webView).getLastLoadedUrl());
        // About, and its terms link.
        settings.findViewById(R.id.aboutus).performClick();
        AboutUsActivity about = next(settings, AboutUsActivity.class);
        about.findViewById(R.id.btn_terms).performClick();
        WebActivity terms = next(about, WebActivity.class);
        assertEquals(server.baseUrl() + "/app/Terms_Condi.html", Shadows.shadowOf(terms.webView).getLastLoadedUrl());
        // Support: a mail to the support address with this device's user id.
        settings.findViewById(R.id.support).performClick();
        // The support mail is read straight from the started-activity queue instead of through
        // next(): it is a send intent, not one of this app's screens.
        Intent mail = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The first EXTRA_EMAIL entry must be the support address. The body must open with a
        // Support ID line that carries the cached user's id, followed by a newline.
        assertEquals("support@wallpapers.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String uid = MultiTargetListener.getInstance(settings).loadCachedUser().getUId();
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Support ID: " + uid + "\n"));
    }

    @Test
    public void shareItemSendsTheShareText() throws Exception {
        HomeActivity home = AppStartTest.launchHome();
        home.navigationView.findViewById(R.id.shareid).performClick();
        Intent chooser = Shadows.shadowOf(home).getNextStartedActivity();
        // The share tap can queue other intents ahead of the chooser, so the queue is drained
        // until an ACTION_CHOOSER appears. If none does, chooser ends up null and the next line
        // throws.
        while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = Shadows.shadowOf(home).getNextStartedActivity();
        }
        // The chooser wraps the actual send intent in EXTRA_INTENT, and that inner intent carries
        // the share text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Parallax live wallpapers", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
