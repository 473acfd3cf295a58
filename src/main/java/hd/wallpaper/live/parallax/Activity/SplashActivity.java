/*
 * Starts the app. It installs the system splash, sets up analytics and the theme, and fills in the
 * version label. If a network is available it starts WorkerThread kind 4; otherwise it shows a
 * retry dialog. The splash image is a dated file from the cache "events" folder when that file is
 * for today or a later day; otherwise it comes from a rotation through the splash directory,
 * tracked in the SPLASH_IMG preference. From onCreate until onDestroy the activity is registered
 * on ServiceHelper entry 3 and answers handleMessage codes; code 14 runs initAds, and openHome
 * ends the flow by opening HomeActivity.
 */
package hd.wallpaper.live.parallax.Activity;

import serialization.ConsentCallback;

import ads.InterstitialManager;
import app.ads.AdsAnalyticsManager;
import app.ads.ProgressBarCoroutine;

import app.ads2.ConsentGate;

import events.MessageListener;

import com.bumptech.glide.request.RequestOptions;

import app.listeners.MultiTargetListener;

import kotlinx.coroutines.CoroutineStart;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import runnables.ActivityRunnable;

import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kotlin.coroutines.EmptyCoroutineContext;

import service.ServiceHelper;

import app.ui.listeners.DialogDismissListener;
import app.ui.listeners.WorkerThread;

import actions.RetryAction;

import network.NetworkMonitor;

import app.ui.util.DialogButtonListener;
import app.ui.util.AppUtils;

import prefs.AppPreferences;

public class SplashActivity extends AppCompatActivity implements MessageListener {

	/**
	 * Set in onCreate; both the theme-mode choice and the SPLASH_IMG rotation read and write
	 * through its preferences.
	 */
	public AppPreferences prefs;
	public static final int defaultValue = 0;

	// Launches the ad manager's coroutine, then runs the consent gate.
	public final void initAds() {
		AdsAnalyticsManager analytics = AdsAnalyticsManager.INSTANCE;
		InterstitialManager adManager = InterstitialManager.Companion.getInstance(this);
		// The coroutine is launched in the activity's lifecycle scope, so it is cancelled when the
		// activity is destroyed.
		BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this),
			EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProgressBarCoroutine(adManager, this, null));
		ConsentGate.loadWithConsent(this, new ConsentCallback(4, adManager, this));
	}

	@Override
	public final int handleMessage(int _what, Object _value) {

		// Codes 3 and 12 post an ActivityRunnable to the UI thread (12 also passes _value), 8
		// registers MultiTargetListener's remote callbacks, and 14 runs initAds. Codes 3, 8 and 12
		// return defaultValue + 2 (2); 14 and any other code return defaultValue + 3 (3).
		switch (_what) {
			case 3 -> {
				runOnUiThread(new ActivityRunnable(this, 5));
				return defaultValue + 2;
			}
			case 8 -> {
				MultiTargetListener.getInstance(getApplicationContext()).registerRemoteCallbacks();
				return defaultValue + 2;
			}
			case 12 -> {
				runOnUiThread(new ActivityRunnable(this, 12, _value));
				return defaultValue + 2;
			}
			case 14 -> {
				initAds();
				return defaultValue + 3;
			}
			default -> {
				return defaultValue + 3;
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		if (getWindow() != null) {
			// Window features must be requested before setContentView adds content, so this comes
			// before the layout.
			getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			// Only on Android 12 and later. The keep-on-screen condition always returns false, so
			// the system splash is not held and this activity's own layout takes over once it
			// draws.
			SplashScreen.installSplashScreen(this).setKeepOnScreenCondition(() -> false);
		}

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);

		MyWallsApplication.instance.analytics = FirebaseAnalytics.getInstance(this);
		MyWallsApplication.initialized = true;

		prefs = AppPreferences.getInstance(this);
		// While "theme_system_set" is true (its default), the theme mode follows the device: 1 in
		// dark mode, 0 otherwise.
		if (prefs.preferences.getBoolean("theme_system_set", true)) {
			int themes = AppUtils.isDarkMode(this) ? 1 : 0;
			prefs.setThemeMode(themes);
		}

		MyWallsApplication application = MyWallsApplication.instance;
		// Created only once per process; a later launch reuses the existing NetworkMonitor.
		if (application.appSettings == null) {
			application.appSettings = new NetworkMonitor(application, 5);
		}

		MyWallsApplication.currentTheme = -1;

		try {
			// The label reads "v" followed by versionName. Both Exception and Error are caught, so
			// a failed package lookup or missing view does not stop start-up.
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			((TextView) findViewById(R.id.txt_v)).setText("v" + packageInfo.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}

		AppUtils.setupNavigationBarPadding(this);

		// Paired with the unregister call in onDestroy.
		ServiceHelper.getInstance().findOrCreateEntry(3).register(this);

		// Background work starts only when a network is available; otherwise the non-cancelable
		// Retry dialog is the only way forward.
		if (AppUtils.isNetworkAvailable(SplashActivity.this)) {
			WorkerThread _workerThread = new WorkerThread(this, 4);
			_workerThread.start();
		} else {
			showErrorDialog(getString(R.string.internet_error), getString(R.string.connect_with_internet));
		}
		android.widget.ImageView img_splash = findViewById(R.id.img);

		try {

			// The events folder is created if it is missing, so on a first run the listing below
			// sees an empty directory.
			File dir = new File(AppUtils.getCacheDirectory(), "events");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			dir.getAbsolutePath();
			String path = dir.getAbsolutePath();
			boolean dayexists = false;
			File f3 = new File(path);
			if (f3.isDirectory() && f3.list().length > 0) {
				// Only the first entry is examined, and File.listFiles gives no guaranteed order,
				// so with several files which one is checked is not fixed.
				File file = f3.listFiles()[0];

				// The name up to the first dot must be a dd-MM-yyyy date. A name with no dot makes
				// substring throw, and the outer catch then shows the default splash.
				String date = file.getName().substring(0, file.getName().indexOf("."));
				Date currdate;
				Date date1;
				Date date2;
				Calendar calendar = Calendar.getInstance();
				currdate = calendar.getTime();

				DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
				String dayDate = dateFormat.format(currdate);

				System.out.println("Today : " + dayDate);

				SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
				try {
					// An unparsable name leaves date1 null; Date.after(null) then throws, which
					// also ends in the outer catch.
					date1 = (Date) formatter.parse(date);
				} catch (ParseException e) {
					e.printStackTrace();
					date1 = null;
				}
				date2 = new Date();

				// A parsed date is midnight of that day, so isdaypassed is true for today's file
				// as well as for past ones; only a future date makes it false.
				boolean isdaypassed = date2.after(date1);
				try {
					if (date.equalsIgnoreCase(dayDate)) {
						dayexists = true;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				// A file for an earlier day is deleted, and the rotation below chooses the image
				// instead.
				if (!dayexists && isdaypassed) {
					try {
						if (file.exists()) {
							file.delete();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// A file for today or for a later day is shown as the splash.
				if (dayexists || !isdaypassed) {

					final Uri uri = Uri.fromFile(file);

					Glide.with(SplashActivity.this).load(uri).apply(new RequestOptions()).into(img_splash);

				} else {
					// SPLASH_IMG lists the names already shown, joined by '#'. When its count
					// reaches the number of files the list resets, so the rotation starts over.
					// Because "".split("#") has length 1, a folder with exactly one file resets
					// every time. A missing folder makes list() null, and the outer catch handles
					// it.
					String usedLogos = prefs.preferences.getString("SPLASH_IMG", "");
					String[] usedArray = usedLogos.split("#");

					String filesPath = AppUtils.getSplashDirectory();


					File imageFiles = new File(filesPath);
					String[] logos = imageFiles.list();
					if (usedArray.length >= logos.length) {
						prefs.preferences.edit().putString("SPLASH_IMG", "").commit();
						usedLogos = "";
					}

					String fileToUse = "";
					if (logos.length > 0) {
						for (String logo : logos) {
							// contains is a substring test on the joined string, so a name that
							// appears inside a longer used name also counts as used.
							if (!usedLogos.contains(logo)) {
								fileToUse = logo;
								break;
							}
						}
					}
					// Example: files a.jpg and b.jpg with SPLASH_IMG "a.jpg" give a usedArray
					// length of 1, so there is no reset; b.jpg is picked and "a.jpg#b.jpg" is
					// stored. The next run sees length 2, resets, and picks a.jpg.
					if (TextUtils.isEmpty(usedLogos)) {
						prefs.preferences.edit().putString("SPLASH_IMG", "" + fileToUse).commit();
					} else {
						prefs.preferences.edit().putString("SPLASH_IMG", usedLogos + "#" + fileToUse).commit();
					}
					String filePath = AppUtils.getSplashDirectory() + "/" + fileToUse;

					File f2 = new File(filePath);
					// If the folder is empty or no name is left unused, fileToUse stays empty and
					// the bundled splash image is shown.
					if (f2.exists() && !TextUtils.isEmpty(fileToUse)) {
						final Uri uri = Uri.fromFile(f2);

						Glide.with(SplashActivity.this).load(uri).apply(new RequestOptions()).into(img_splash);
					} else {
						img_splash.setImageResource(R.mipmap.splash);
					}
				}
			} else {
				// Same rotation as the branch above, used when the events folder holds no files.
				String usedLogos = prefs.preferences.getString("SPLASH_IMG", "");
				String[] usedArray = usedLogos.split("#");

				String filesPath = AppUtils.getSplashDirectory();


				File imageFiles = new File(filesPath);
				String[] logos = imageFiles.list();
				if (usedArray.length >= logos.length) {
					prefs.preferences.edit().putString("SPLASH_IMG", "").commit();
					usedLogos = "";
				}

				String fileToUse = "";
				if (logos.length > 0) {
					for (String logo : logos) {
						if (!usedLogos.contains(logo)) {
							fileToUse = logo;
							break;
						}
					}
				}
				if (TextUtils.isEmpty(usedLogos)) {
					prefs.preferences.edit().putString("SPLASH_IMG", "" + fileToUse).commit();
				} else {
					prefs.preferences.edit().putString("SPLASH_IMG", usedLogos + "#" + fileToUse).commit();
				}
				String filePath = AppUtils.getSplashDirectory() + "/" + fileToUse;

				File f2 = new File(filePath);
				if (f2.exists() && !TextUtils.isEmpty(fileToUse)) {
					final Uri uri = Uri.fromFile(f2);

					Glide.with(SplashActivity.this).load(uri).apply(new RequestOptions()).into(img_splash);
				} else {
					img_splash.setImageResource(R.mipmap.splash);
				}
			}
		} catch (Exception e) {
			// Any failure while choosing or loading the image falls back to the bundled splash.
			e.printStackTrace();
			img_splash.setImageResource(R.mipmap.splash);
		}
	}

	public final void showErrorDialog(String title, String message) {
		String button_Label = getResources().getString(R.string.re_try);
		RetryAction listener = new RetryAction(SplashActivity.this, title, message);
		try {
			AlertDialog.Builder builder =
				new AlertDialog.Builder(SplashActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
			// The only button is Retry, handled by a RetryAction built with the same title and
			// message. setCancelable(false) keeps the dialog open until Retry is pressed.
			builder.setTitle(title)
				.setMessage(message)
				.setPositiveButton(button_Label, new DialogButtonListener(listener, 1));
			if (!TextUtils.isEmpty("")) {
				builder.setNegativeButton("", new DialogDismissListener(12));
			}
			builder.setCancelable(false);
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Last step of the start, once consent is done: opens HomeActivity with this intent's extras
	 * (a push's "post" or "category", passed on by AlertActivity), then closes the splash.
	 */
	public final void openHome() {
		// Stops a second call made after finishing has begun from starting HomeActivity twice.
		if (isFinishing()) {
			return;
		}
		android.content.Intent home = new android.content.Intent(this, HomeActivity.class);
		// The ad manager's extra: HomeActivity shows the start-up interstitial (capped by the config).
		home.putExtra(InterstitialManager.Companion.getInstance(this).getForceShowExtra(), true);
		// The incoming extras are copied after the force-show flag, so an incoming extra with the
		// same key replaces it.
		if (getIntent() != null && getIntent().getExtras() != null) {
			home.putExtras(getIntent().getExtras());
		}
		startActivity(home);
		// Finishing removes the splash from the back stack, so Back from HomeActivity does not
		// return here.
		finish();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Undoes the register call made in onCreate.
		ServiceHelper.getInstance().findOrCreateEntry(3).unregister(this);
	}
}
