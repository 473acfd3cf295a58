/*
 * Decides when to put the app's purchase offer pages on screen, when to send the user back to the
 * home activity, and whether interstitials and rate-us prompts may show. requestOffer runs one
 * coroutine at a time. In it, isEligible counts a show against the per-day allowance since first
 * launch, and canShowOffer checks billing state, SKUs, the offer window and that count.
 * shouldShowAfterDelay then applies the resume timing, and runOfferFlow closes the offer screen,
 * schedules a delayed prompt or opens one of the two offer pages. Counters, dates and modes all
 * live in repository, and the companion holds the shared instance and the screen checks that
 * closeOfferScreen uses.
 */
package ads

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import billing.InAppPurchaseManager
import billing.PurchaseResult
import com.google.android.gms.ads.AdActivity
import com.zendavia.jedy_core_sdk.data.models.AdPlacement
import com.zendavia.jedy_core_sdk.data.models.RateUsResponse
import com.zendavia.jedy_core_sdk.data.models.RemoteConfigKey
import com.zendavia.jedy_core_sdk.data.models.ResultState
import com.zendavia.jedy_core_sdk.ui.ExitDialogFragment
import com.zendavia.jedy_core_sdk.ui.OfferOneTimePageActivity
import com.zendavia.jedy_core_sdk.ui.OfferPageActivity
import com.zendavia.jedy_core_sdk.ui.RateUsBottomSheetDialogFragment
import com.zendavia.jedy_core_sdk.ui.RateUsDialogFragment
import app.obvato.coroutine.SettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit
import android.app.Activity
import app.ads.AdsAnalyticsManager
import app.ads.BackPressCallbackJob
import app.ads.InterstitialManagerProvider
import app.ads.LaunchActivityCoroutine
import app.ads.rateDialog
import app.ads.showAfterDelay
import app.ads.startupCoroutine
import app.ads2.ConsentGate
import com.zendavia.jedy_core_sdk.data.models.ErrorResult
import com.zendavia.jedy_core_sdk.data.models.RateUsMode
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import kotlinx.coroutines.coroutineScope
import prefs.AppPreferences

/**
 * Each construction registers a new observer on the process lifecycle in init, and nothing here
 * removes it. The companion's instance property holds the shared manager.
 */
class InterstitialManager(context: Context, val repository: SettingsRepository) {

    companion object {

        /**
         * Volatile makes a write from one thread visible to readers on others. There is no
         * locking, so two threads can each store a manager.
         */
        @Volatile
        private var INSTANCE: InterstitialManager? = null

        @JvmStatic
        fun isLauncherActivity(context: Context, activityName: String?): Boolean {
            // Without a launcher entry the intent is null, so the comparison below becomes null ==
            // activityName, which is true only when activityName is null too.
            val intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())

            return intent?.component?.className == activityName
        }

        @JvmStatic
        fun isOfferScreenOnTop(context: Context): Boolean {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Looks only at the first of this app's own tasks. A missing task or top activity
            // gives null, which matches none of the names below.
            val topActivityName = activityManager.appTasks.firstOrNull()?.taskInfo?.topActivity?.className
            // True when the top activity is one of the offer pages or the ad SDK's activity, or
            // when the fragment held in AdsAnalyticsManager.fragmentRef is a rate-us or exit
            // dialog, whichever activity is on top.
            return topActivityName == OfferPageActivity::class.java.name ||
                    topActivityName == OfferOneTimePageActivity::class.java.name ||
                    topActivityName == AdActivity::class.java.name ||
                    AdsAnalyticsManager.fragmentRef?.get()?.javaClass?.name.let {
                        // With no fragment held the name is null, and every comparison here is
                        // false.
                        it == RateUsDialogFragment::class.java.name ||
                                it == RateUsBottomSheetDialogFragment::class.java.name ||
                                it == ExitDialogFragment::class.java.name
                    }
        }

        /** The one ad manager; InterstitialManagerProvider creates it on first use. */
        var instance: InterstitialManager?
            get() = INSTANCE
            set(value) {
                // Replaces any existing manager without checks.
                INSTANCE = value
            }

        /** Debug mode: ConsentGate resets consent and asks with the test geography. */
        @JvmStatic
        var debugMode = false

        /**
         * Makes a fresh provider on each call and returns whatever it gives for this context.
         */
        @JvmStatic
        fun getInstance(context: Context): InterstitialManager =
            InterstitialManagerProvider().getInterstitialManager(context)

        /** Ad-free users (a purchase) get no ads. */
        @JvmStatic
        fun isAdFree(context: Context): Boolean = AppPreferences.getInstance(context).isAdFree()

        /** Screens over which no ad or prompt starts: the offer pages and the SDK's ad activity. */
        fun isExcludedActivity(context: Context, activityName: String?): Boolean =
            activityName == OfferPageActivity::class.java.name ||
                    activityName == OfferOneTimePageActivity::class.java.name ||
                    activityName == AdActivity::class.java.name

        /** Loads the next interstitial, so that one is ready for the next show. */
        @JvmStatic
        fun preload(activity: AppCompatActivity, forceShow: Boolean) {
            // A null admobProvider makes this do nothing. Otherwise the load runs in the
            // activity's lifecycleScope, which is cancelled when the activity is destroyed.
            ConsentGate.admobProvider?.preloadInterstitial(activity.lifecycleScope)
        }
    }

    /**
     * Parent job of the coroutine started by scheduleDelayedCheck; each schedule replaces it with
     * a new Job.
     */
    private var pendingJob: Job? = null
    /**
     * The running requestOffer coroutine. While it is active, further requests return at once, so
     * at most one offer check runs.
     */
    private var job: Job? = null

    // When set, the next shouldShowAfterDelay call is skipped once.
    var skipNextCheck = false

    /**
     * Runs before the property initializers declared after it (interstitialArgKey, appContext and
     * the rest). addObserver can deliver the lifecycle's current state events right away, so
     * anything the listener calls in that moment sees those properties unset.
     */
    init {
        val observer = CheckUserResponseListener(this, context)
        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
    }

    val interstitialArgKey = "ARG_LAUNCH_INTERSTITIAL_SHOW"

    /**
     * launchWhenStarted suspends the block while the activity is below STARTED and cancels it on
     * destroy.
     */
    fun collectOnLifecycle(activity: AppCompatActivity, placement: AdPlacement, function: () -> Unit) {
        activity.lifecycleScope.launchWhenStarted {
            function()
        }
    }

    /**
     * The session limit is checked before anything is counted. Over the limit, a call with
     * closeOnSuccess resets the session count and returns home, and one without it does nothing at
     * all.
     */
    private suspend fun runOfferFlow(activity: AppCompatActivity, isForced: Boolean, closeOnSuccess: Boolean) {
        if (exceedsThreshold()) {
            if (!closeOnSuccess) return
            repository.resetSessionCount()
            closeOfferScreen(activity, false)
            return
        }
        // Both counters advance only when under the limit. The rate-us counter is bumped before
        // meetsMinimumCount reads it.
        incrementOfferLaunchCount()
        incrementRateUsCounter()

        // isForced is true when canShowOffer said no; the offer mode is then ignored, and only the
        // rate-us prompt or the way home remain.
        if (isForced) {
            if (meetsMinimumCount()) {
                if (closeOnSuccess) closeOfferScreen(activity, false)
                scheduleDelayedCheck()
            } else if (closeOnSuccess) {
                closeOfferScreen(activity, false)
            }
            return
        }

        val offerMode = repository.getOfferMode()
        // Chooses by the position of the mode's constant, so reordering that enum changes
        // behaviour. An ordinal above 3 matches no branch, and the call ends here.
        when (offerMode.ordinal) {
            // Unlike mode 1, a due prompt here closes the offer screen even when closeOnSuccess is
            // false.
            0 -> {
                if (meetsMinimumCount()) {
                    closeOfferScreen(activity, false)
                    scheduleDelayedCheck()
                } else if (closeOnSuccess) {
                    closeOfferScreen(activity, false)
                }
            }
            1 -> {
                if (meetsMinimumCount()) {
                    if (closeOnSuccess) closeOfferScreen(activity, false)
                    scheduleDelayedCheck()
                } else if (closeOnSuccess) {
                    // With closeAfterAd true, the current activity is finished when the home
                    // activity is not the launcher one.
                    closeOfferScreen(activity, true)
                } else {
                    // The offer page opens over whatever activity AdsAnalyticsManager last
                    // recorded, not necessarily this one.
                    promptOnCurrentActivity()
                }
            }
            2, 3 -> {
                // Ordinal 2 opens the regular offer page and 3 the one-time page, in a separate
                // coroutine of the activity's lifecycleScope rather than as part of job.
                val openOffer: suspend () -> Unit = {
                    if (offerMode.ordinal == 2) {
                        openOfferPage(activity, closeOnSuccess)
                    } else {
                        openOneTimeOffer(activity, closeOnSuccess)
                    }
                }
                activity.lifecycleScope.launch {
                    openOffer()
                }
            }
        }
    }

    /**
     * Does nothing when no activity is recorded or the recorded one is not an AppCompatActivity.
     */
    fun promptOnCurrentActivity() {
        val activity = AdsAnalyticsManager.activityRef?.get()
        if (activity is AppCompatActivity) {
            activity.lifecycleScope.launch {
                openOfferPage(activity, false)
            }
        }
    }

    /**
     * Half a second later, on the main thread, starts promptOnCurrentActivity under a fresh
     * pendingJob. That call launches its own coroutine in the activity's lifecycleScope, so
     * cancelling pendingJob does not stop the page once launched.
     */
    fun scheduleDelayedCheck() {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            pendingJob = Job()
            pendingJob?.let { outerJob ->
                CoroutineScope(Dispatchers.Main + outerJob).launch {
                    promptOnCurrentActivity()
                }
            }
        }, 500L)
    }

    suspend fun resetCounter() {
        repository.saveExitDialogLaunchCount(2)
    }

    /**
     * The test is strictly greater: with a limit of 5, a count of 5 still passes and 6 exceeds.
     */
    suspend fun exceedsThreshold(): Boolean {
        val sessionCount = repository.getSessionCount()
        return sessionCount > repository.getSessionCountLimit()
    }

    /**
     * A stored NEGATIVE answer blocks the prompt whatever the counter. Otherwise the counter must
     * reach the interval: with an interval of 3, a counter of 2 fails and 3 passes.
     */
    suspend fun meetsMinimumCount(): Boolean {
        if (repository.getRateUsResponse() == RateUsResponse.NEGATIVE) return false
        val counter = repository.getRateUsCounter()
        return counter >= repository.getRateUsInterval()
    }

    suspend fun incrementRateUsCounter() {
        repository.setRateUsCounter(repository.getRateUsCounter() + 1)
    }

    /**
     * No default SKU means the launch is not counted; canShowOffer also refuses when it is empty.
     */
    suspend fun incrementOfferLaunchCount() {
        val defaultSku = repository.getDefaultSku()
        if (defaultSku.isEmpty()) return

        repository.setOfferLaunchCount(repository.getOfferLaunchCount() + 1)
    }

    /**
     * Checks run in this order: the one-shot skip flag is consumed, then a completed purchase
     * blocks, then the stored display mode decides (-1 never, 0 always, anything else a wait since
     * the last interstitial). The wait applies only when canShow is false and a last time exists;
     * otherwise the answer is yes. With mode 30 and the last interstitial 20 seconds ago, 20 >= 30
     * fails; with mode 1 and 2 minutes elapsed, it passes.
     */
    suspend fun shouldShowAfterDelay(canShow: Boolean): Boolean {
        if (skipNextCheck) {
            skipNextCheck = false
            return false
        }
        // Only a SuccessResult carrying PURCHASED blocks; an error or other state falls through.
        val purchaseStatus = InAppPurchaseManager.findPurchaseStatus().value
        if (purchaseStatus is SuccessResult && purchaseStatus.data == PurchaseResult.PURCHASED) {
            return false
        }

        val displayMode = repository.getDisplayOfferOnResume()
        if (displayMode == -1) return false
        if (displayMode == 0) return true

        val lastShownTime = repository.getInterstitialLastTimeShown2()
        // A value of 1 is counted in minutes, any other value in seconds.
        val unit = if (displayMode != 1) ChronoUnit.SECONDS else ChronoUnit.MINUTES
        return if (!canShow && lastShownTime != null) {
            lastShownTime.until(LocalDateTime.now(), unit) >= displayMode
        } else {
            true
        }
    }

    /**
     * Needs InAppPurchaseManager.instance to exist, or it throws IllegalStateException. Billing
     * errors, too few offer launches or no default SKU return false before any date is read.
     */
    private suspend fun canShowOffer(): Boolean {
        if (InAppPurchaseManager.findPurchaseStatus().value is ErrorResult) return false
        val subscriptionStatus = InAppPurchaseManager.instance?.subscriptionPurchaseStatus
            ?: throw IllegalStateException("InAppPurchaseManager was not initialized")
        if (subscriptionStatus.value is ErrorResult) return false

        if (repository.getOfferLaunchCount() < repository.getOfferMinLaunchCount()) return false
        if (repository.getDefaultSku().isEmpty()) return false

        val offerEndTime = repository.getOfferEndTime()
        if (offerEndTime != null) {
            // Counts whole hours left, rounded toward zero. 30 minutes gives 0 and fails, 24 h 30
            // min gives 24 and passes, and a past end time gives a negative number and fails.
            val hoursLeft = Duration.between(LocalDateTime.now(), repository.getOfferEndTime()).seconds / 3600L
            if (1L > hoursLeft || hoursLeft >= 25L) return false
        }

        // Whichever of this and isEligible runs first stores the date, and later reads get that
        // same date.
        var firstLaunchDate = repository.getFirstLaunchDate()
        if (firstLaunchDate == null) {
            firstLaunchDate = LocalDateTime.now()
            repository.setFirstLaunchDate(firstLaunchDate)
        }
        val now = LocalDateTime.now()
        // Each day since the first launch has its own show limit.
        val shown = when (firstLaunchDate.until(now, ChronoUnit.DAYS)) {
            // isEligible has already counted this request's show, so each branch only checks that the
            // day's count, this show included, is within the day's allowance.
            0L -> {
                val count = repository.getFirstDayShowCount()
                // With a first-day limit of 2, isEligible raises the count to 1 and then 2, and
                // both pass. A count of 0 means isEligible counted no show today.
                if (count >= 1 && count <= repository.getFirstDayShowLimit()) {
                    true
                } else {
                    false
                }
            }
            1L -> {
                val count = repository.getSecondDayShowCount()
                // Matches isEligible's second-day allowance of two shows, counted as 1 and 2.
                if (count in 1..2) {
                    true
                } else {
                    false
                }
            }
            else -> false
        }
        // From the third day on, shown is always false, so requestOffer runs the flow as forced.
        if (!shown) return false

        // On success the last shown date moves to now, as isEligible already did for this request.
        repository.setLastShownDate(now)
        // The 24-hour window starts at the first successful check. Once it ends, the hour check
        // above fails while that end time stays stored.
        if (offerEndTime == null) {
            repository.setOfferEndTime(LocalDateTime.now().plusHours(24))
        }
        return true
    }

    private suspend fun openOfferPage(
        activity: AppCompatActivity,
        closeAfterAd: Boolean
    ) {
        // The new-installers flag is passed on as ARG_FIRST_LAUNCH, and closeAfterAd doubles as
        // the from-splash flag.
        val useForNewInstaller = repository.getOfferPageNewInstallersOnly()
        val intent = Intent(activity, OfferPageActivity::class.java).apply {
            putExtra(OfferPageActivity.ARG_FIRST_LAUNCH, useForNewInstaller)
            putExtra(OfferPageActivity.ARG_FROM_SPLASH_SCREEN, closeAfterAd)
            putExtra(OfferPageActivity.ARG_MANUAL_START, false)
        }
        activity.startActivity(intent)
        if (closeAfterAd) activity.finish()
    }

    /**
     * Works like openOfferPage but passes only the from-splash extra.
     */
    private fun openOneTimeOffer(activity: AppCompatActivity, closeAfterAd: Boolean) {
        val intent = Intent(activity, OfferOneTimePageActivity::class.java).apply {
            putExtra(OfferOneTimePageActivity.ARG_FROM_SPLASH_SCREEN, closeAfterAd)
        }
        activity.startActivity(intent)
        if (closeAfterAd) activity.finish()
    }

    /**
     * Billing errors end the check first. The per-day counts are raised as a side effect, so each
     * passing call uses up one show of that day's allowance even if later checks stop the offer.
     */
    private suspend fun isEligible(activity: AppCompatActivity): Boolean {
        if (InAppPurchaseManager.findPurchaseStatus().value is ErrorResult) return false
        if (InAppPurchaseManager.findSubscriptionPurchaseStatus().value is ErrorResult) return false

        // Only freshly installed (never updated) apps qualify when the offer is limited to new users.
        if (repository.isOfferForNewUsersOnly()) {
            try {
                // Equal install and update times mean no update since install. When the package
                // cannot be found, the error is printed and the check is passed.
                if (activity.packageManager.getPackageInfo(activity.packageName, 0).firstInstallTime !=
                    activity.packageManager.getPackageInfo(activity.packageName, 0).lastUpdateTime
                ) {
                    return false
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }

        // The one-time SKU is required here even for modes that open the regular offer page.
        if (repository.getOneTimeSku().isEmpty()) return false

        var firstLaunchDate = repository.getFirstLaunchDate()
        if (firstLaunchDate == null) {
            firstLaunchDate = LocalDateTime.now()
            repository.setFirstLaunchDate(firstLaunchDate)
        }
        val now = LocalDateTime.now()
        // Each day since the first launch has its own show limit; later on, at least three days between shows.
        val shown = when (firstLaunchDate.until(now, ChronoUnit.DAYS)) {
            0L -> {
                val count = repository.getFirstDayShowCount()
                // With a first-day limit of 2, counts 0 and 1 pass and are stored as 1 and 2; a
                // third request sees 2 and fails.
                if (count >= 0 && count < repository.getFirstDayShowLimit()) {
                    repository.setFirstDayShowCount(count + 1)
                    true
                } else {
                    false
                }
            }
            1L -> {
                val count = repository.getSecondDayShowCount()
                // Allows two shows on the second day.
                if (count in 0..1) {
                    repository.setSecondDayShowCount(count + 1)
                    true
                } else {
                    false
                }
            }
            2L -> {
                val count = repository.getThirdDayShowCount()
                // Allows one show on the third day.
                if (count == 0) {
                    repository.setThirdDayShowCount(count + 1)
                    true
                } else {
                    false
                }
            }
            else -> repository.getLastShownDate().until(now, ChronoUnit.DAYS) >= 3L
        }

        // The last shown date is set on every passing check, so the three-day gap from the fourth
        // day on is counted from the last request that got this far.
        if (shown) {
            repository.setLastShownDate(now)
        }
        return shown
    }

    /**
     * The home activity name is resolved at once and can throw as findHomeActivityName does. The
     * rest waits until the activity is started, plus half a second.
     */
    fun closeOfferScreen(activity: AppCompatActivity, closeAfterAd: Boolean) {
        val findHomeActivityName = findHomeActivityName(activity)
        activity.lifecycleScope.launchWhenStarted {
            delay(500)
            val isLauncherActivity = isLauncherActivity(activity, findHomeActivityName)
            val isOfferScreenOnTop = isOfferScreenOnTop(activity)
            // Acts only when the home activity is not the launcher one. With an offer page, ad or
            // dialog on top, the home activity is brought forward after another half second,
            // reusing its existing instance through REORDER_TO_FRONT; otherwise closeAfterAd
            // finishes this activity.
            if ((!isLauncherActivity && isOfferScreenOnTop)) {
                delay(500)
                val activityIntent1 = Intent(activity, Class.forName(findHomeActivityName)).apply {
                    addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                }
                activity.startActivity(activityIntent1)
            } else if (closeAfterAd && !isLauncherActivity) {
                activity.finish()
            }
        }
    }

    /**
     * back bypasses all offer logic and only forwards to onBackPressed.
     */
    fun requestOffer(activity: AppCompatActivity, closeOnSuccess: Boolean, back: Boolean) {
        if (back) {
            activity.onBackPressed()
            return
        }
        if (job?.isActive == true) return
        job = activity.lifecycleScope.launch {
            // isEligible must run first, because it counts the show that canShowOffer's day checks
            // expect.
            val eligible = isEligible(activity)
            if (!eligible) {
                return@launch
            }
            // canShowOffer is checked before shouldShowAfterDelay decides (isEligible counted the show), and its
            // negation makes the flow forced.
            val canShowOffer = canShowOffer()
            val shouldShowAfterDelay = shouldShowAfterDelay(canShowOffer)
            if (!shouldShowAfterDelay) {
                return@launch
            }
            runOfferFlow(activity, !canShowOffer, closeOnSuccess)
        }
    }

    /**
     * Takes the class name from remote config and searches the manifest's activities. A name
     * containing this package and ending with it wins; otherwise the first name anywhere ending
     * with it is used, and with no match, first throws NoSuchElementException. With config
     * MainActivity and package com.example.app, com.example.app.MainActivity beats a library's
     * MainActivity.
     */
    fun findHomeActivityName(context: Context): String {
        val homeActivityClassName = repository.remoteConfig.getString(RemoteConfigKey.HOME_ACTIVITY_CLASS_NAME)
        val activities: Array<ActivityInfo> =
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES).activities

        val activityNames = activities.map { it.name }
        val homeActivityName = activityNames.firstOrNull { activityName ->
            activityName.contains(context.packageName) && activityName.endsWith(homeActivityClassName)
        }
        return homeActivityName ?: activityNames.first { activityName ->
            activityName.endsWith(homeActivityClassName)
        }
    }

    private fun startFlow(activity: AppCompatActivity) {
        activity.lifecycleScope.launch {
            resetCounter()
        }
    }

    /**
     * The application context used by isEnabled. It is declared after init, so it is set only once
     * init has run.
     */
    private val appContext: Context = context.applicationContext

    /** Same object as [repository], under the name the ad jobs use. */
    val settingsRepository: SettingsRepository get() = repository

    /**
     * Set when the user leaves the app on purpose (an opened ad, the store from rate-us, the
     * charging screen), so the next return to the foreground starts no offer or reminder.
     */
    var enabled = false

    /** The extra that asks a started activity to show the startup interstitial. */
    val forceShowExtra: String get() = interstitialArgKey
    /**
     * Returns the same key as forceShowExtra; both return interstitialArgKey.
     */
    val launchExtraKey: String get() = interstitialArgKey

    /** When set, the next rate-us reminder is skipped once. */
    var skipNextReminder = false

    fun isExcludedActivity(context: Context, activityName: String?): Boolean =
        InterstitialManager.isExcludedActivity(context, activityName)

    /**
     * This and targetActivityName both return the home activity name and throw as
     * findHomeActivityName does.
     */
    fun getActivityRoute(context: Context): String = findHomeActivityName(context)

    fun targetActivityName(context: Context): String = findHomeActivityName(context)

    /** On the home activity, back opens the exit dialog of the configured mode. */
    suspend fun registerBackPressCallback(activity: Activity) {
        BackPressCallbackJob(this, activity).run()
    }

    suspend fun showStartupAd(activity: AppCompatActivity) {
        // coroutineScope returns only after every coroutine launched by the startup block has
        // finished.
        coroutineScope { startupCoroutine(this@InterstitialManager, activity).invoke(this) }
    }

    /** Whether ads may show at all: asked for, and the user is not ad-free. */
    fun isEnabled(showAds: Boolean): Boolean = showAds && !isAdFree(appContext)

    /**
     * Whether an interstitial may show now: always when forced, otherwise once the interstitial
     * capping (in seconds) has passed since the last one.
     */
    suspend fun ensureLoaded(forceShow: Boolean): Boolean {
        // Forced shows and a first interstitial (no stored time) pass. With a capping of 30 and
        // the last one 20 seconds ago, 20 >= 30 fails.
        if (forceShow) return true
        val lastShown = repository.getInterstitialLastTimeShown2() ?: return true
        return lastShown.until(LocalDateTime.now(), ChronoUnit.SECONDS) >= repository.getInterstitialCapping()
    }

    /** After consent on the splash: the home activity, which shows the startup interstitial. */
    fun proceedFromSplash(activity: AppCompatActivity) {
        // The route is resolved inside the coroutine, which the activity's lifecycleScope cancels
        // on destroy.
        activity.lifecycleScope.launch {
            LaunchActivityCoroutine(activity, getActivityRoute(activity), this@InterstitialManager, true).run()
        }
    }

    /**
     * The offer page's way on: a manual start goes back to where it was opened; from the splash
     * it goes on to the home activity with the startup interstitial; otherwise the offer screen
     * closes to the home activity.
     */
    fun proceedFromOfferPage(activity: AppCompatActivity, fromSplash: Boolean, manualStart: Boolean) {
        // manualStart is checked first, so it wins when both flags are set.
        when {
            manualStart -> activity.finish()
            fromSplash -> proceedFromSplash(activity)
            else -> closeOfferScreen(activity, true)
        }
    }

    fun showRate(activity: AppCompatActivity, mode: RateUsMode?, action: (() -> Unit)?) {
        // The dialog runs in the activity's lifecycleScope; a null mode and a null action are
        // passed on as they are.
        activity.lifecycleScope.launch { rateDialog(action, mode, activity) }
    }

    /** The rate-us prompt (of the given or the configured mode). */
    fun showRateUs(activity: AppCompatActivity, mode: RateUsMode?, action: (() -> Unit)?) {
        showRate(activity, mode, action)
    }

    suspend fun showRateReminder(activity: Activity, force: Boolean) {
        showAfterDelay(activity)
    }

    /** The rate-us prompt has been shown: the next reminder on a return is skipped. */
    fun completeRateFlow(activity: Activity) {
        skipNextReminder = true
    }
}

/** The ad manager under the name the application class uses. */
typealias AdManager = InterstitialManager
