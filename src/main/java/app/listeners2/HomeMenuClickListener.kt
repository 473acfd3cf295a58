/*
 * Handles clicks on the home screen's drawer entries and toolbar controls, and the position given
 * at construction fixes the action. Positions 0 to 8 are drawer entries: they log an event where
 * one is set, open a screen, the rate dialog, a share chooser or the offer page, and then close
 * the drawer. Position 9 toggles the drawer and 10 drops the selector dialog below the clicked
 * view. Positions 11 and 12 open search or the offer page only when the network is available. Any
 * other position selects the fourk_id menu item, and every activity launch goes through
 * logAndStartActivity.
 */
package app.listeners2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.view.ViewCompat
import hd.wallpaper.live.parallax.R
import com.safedk.android.utils.Logger
import hd.wallpaper.live.parallax.Activity.AutoWallChangerActivityNew
import hd.wallpaper.live.parallax.Activity.DownloadWallsActivity
import hd.wallpaper.live.parallax.Activity.HomeActivity
import hd.wallpaper.live.parallax.Activity.LanguageActivity
import hd.wallpaper.live.parallax.Activity.MyFavoriteActivity
import hd.wallpaper.live.parallax.Activity.SearchActivity
import hd.wallpaper.live.parallax.Activity.SettingsActivity
import hd.wallpaper.live.parallax.Activity.ThemeActivity
import hd.wallpaper.live.parallax.MyWallsApplication
import ads.InterstitialManager
import premium.PremiumUtils
import app.ui.util.AppUtils
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

class HomeMenuClickListener(
    val homeActivity: HomeActivity,
    val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (position) {

            // Branches 0 to 4 keep one order: log the event, start the screen, then close the
            // drawer, so the drawer closes after the launch is requested.
            0 -> {
                AppUtils.logEvent("Home Screen", "Language", "Click")

                logAndStartActivity(
                    homeActivity,
                    Intent(homeActivity, LanguageActivity::class.java)
                )

                homeActivity.drawerLayout.closeMenu()
            }

            1 -> {
                AppUtils.logEvent("Home Screen", "Wallpaper changer", "Click")

                logAndStartActivity(
                    homeActivity,
                    Intent(homeActivity, AutoWallChangerActivityNew::class.java)
                )

                homeActivity.drawerLayout.closeMenu()
            }

            2 -> {
                AppUtils.logEvent("Home Screen", "Download Us", "Download Click")

                logAndStartActivity(
                    homeActivity,
                    Intent(homeActivity, DownloadWallsActivity::class.java)
                )

                homeActivity.drawerLayout.closeMenu()
            }

            3 -> {
                AppUtils.logEvent("Home Screen", "Fav Page", "Fav Page Click")

                logAndStartActivity(
                    homeActivity,
                    Intent(homeActivity, MyFavoriteActivity::class.java)
                )

                homeActivity.drawerLayout.closeMenu()
            }

            4 -> {
                AppUtils.logEvent("Home Screen", "Theme", "click")

                logAndStartActivity(
                    homeActivity,
                    Intent(homeActivity, ThemeActivity::class.java)
                )

                homeActivity.drawerLayout.closeMenu()
            }

            // Rate-us logs no event and passes null for both of its last two arguments.
            5 -> {

                InterstitialManager
                    .getInstance(homeActivity)
                    .showRateUs(
                        homeActivity,
                        null,
                        null
                    )

                homeActivity.drawerLayout.closeMenu()
            }

            6 -> {
                AppUtils.logEvent("Home Screen", "Share App", "Share Click")

                // A plain-text send intent: the subject is the app name and the body is the share
                // text from MyWallsApplication's extra.
                val intent = Intent(Intent.ACTION_SEND)

                intent.type = "text/plain"

                intent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    homeActivity.resources.getString(R.string.app_name)
                )

                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    MyWallsApplication.getExtra()
                        .shareText
                )

                // Wrapped in a chooser so the user picks the sharing app; the chooser title also
                // uses the app name.
                val shareIntent =
                    Intent.createChooser(
                        intent,
                        "Invite your friends to " +
                                homeActivity.getString(R.string.app_name)
                    )

                // Only this launch is wrapped in a try; an exception is printed and the drawer
                // still closes.
                try {
                    logAndStartActivity(homeActivity, shareIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                homeActivity.drawerLayout.closeMenu()
            }

            // Settings opens without an analytics event.
            7 -> {

                logAndStartActivity(
                    homeActivity,
                    Intent(homeActivity, SettingsActivity::class.java)
                )

                homeActivity.drawerLayout.closeMenu()
            }

            8 -> {

                // Unlike the other drawer entries, the page opens before the event is logged.
                PremiumUtils.startOfferPage(homeActivity)

                AppUtils.logEvent(
                    "Home Screen",
                    "Pro App",
                    "Pro Click Left Menu"
                )

                homeActivity.drawerLayout.closeMenu()
            }

            9 -> {
                // The menu button toggles the drawer rather than closing it, unlike the entries
                // above.
                homeActivity.drawerLayout.toggleMenu()
            }

            10 -> {
                // The popup is anchored to the view that was clicked.
                homeActivity.selectorDialog.showAsDropDown(view)
            }

            11 -> {

                // Without a network a dialog is shown and nothing is logged; neither toolbar
                // branch touches the drawer.
                if (!AppUtils.isNetworkAvailable(homeActivity)) {

                    AppUtils.showNoInternetDialog(homeActivity)

                } else {

                    AppUtils.logEvent(
                        "Home Screen",
                        "Search",
                        "Click"
                    )

                    logAndStartActivity(
                        homeActivity,
                        Intent(homeActivity, SearchActivity::class.java)
                    )
                }
            }

            12 -> {

                if (!AppUtils.isNetworkAvailable(homeActivity)) {

                    AppUtils.showNoInternetDialog(homeActivity)

                } else {

                    AppUtils.logEvent(
                        "Home Screen",
                        "Pro App",
                        "Pro Click Toolbar"
                    )

                    PremiumUtils.startOfferPage(homeActivity)
                }
            }

            else -> {

                // Reached for any position not listed above, negatives included.
                homeActivity.selectMenuItem(hd.wallpaper.live.parallax.R.id.fourk_id)

                homeActivity.drawerLayout.closeMenu()
            }
        }
    }

    companion object {

        // Logs the call, then starts the activity unless the intent is null
        @JvmStatic
        fun logAndStartActivity(context: Context, intent: Intent?) {
            // This log line is written even when the intent is null and nothing starts.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}

// The home drawer opens from the start edge (Gravity.START, 8388611).
private fun DrawerLayout.closeMenu() = closeDrawer(GravityCompat.START)

/**
 * Reads the open state at the start edge and flips it; the expression's value is Unit either way.
 */
private fun DrawerLayout.toggleMenu() =
    if (isDrawerOpen(GravityCompat.START)) closeDrawer(GravityCompat.START) else openDrawer(GravityCompat.START)
