/*
 * Holds one payload and an integer selector, and run() casts the payload to the type that selector
 * expects before performing one deferred action on it. The actions include launching an ad
 * coroutine on the current activity, releasing video surfaces, tracking a session event, showing
 * the keyboard, driving lifecycle events, or making one call into an ad, UI or billing library.
 * Every branch casts without checking, so a selector that does not match its payload throws
 * ClassCastException when run executes, not at construction. Any selector outside 0 to 28,
 * negative ones included, falls to the else branch, which closes the payload as an InputStream.
 */
package app.ads

import android.app.Activity
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.analytics.EventCallback
import app.analytics.EventSession
import app.emitter.ScheduledEmitter
import app.executor.TaskExecutor
import app.io.StreamUtils
import app.notify.Notifier
import app.notify.SubscriptionHandle
import app.surface.VideoSurfaceHolder
import app.tasks.TaskRunnable
import app.ui.dispatch.RefreshController
import app.ui.dispatch.VisibilityController
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.communicator.AppLovinCommunicatorMessage
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.android.material.carousel.CarouselLayoutManager
import com.revenuecat.purchases.amazon.AmazonBilling
import com.revenuecat.purchases.common.Dispatcher
import com.vungle.ads.AnalyticsClient
import com.vungle.ads.BaseAd
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor
import com.vungle.ads.internal.load.BaseAdLoader
import com.vungle.ads.internal.omsdk.OMInjector
import com.vungle.ads.internal.session.UnclosedAdDetector
import com.vungle.ads.internal.util.ActivityManager
import java.io.InputStream

/** Runs one of several deferred actions on [payload], selected by [kind]. */
class DispatchRunnable(private val payload: Any, private val kind: Int) : Runnable {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun run() {
        when (kind) {
            0 -> {
                val adManager = payload as AdManager
                // The ad coroutine starts only when the referenced current activity is an
                // AppCompatActivity whose class name equals the name AdManager returns for it. If
                // the reference or the activity is null, nothing happens.
                val activity = AdsAnalyticsManager.currentActivityRef?.get() as Activity?
                if (activity is AppCompatActivity &&
                    activity.javaClass.name == adManager.targetActivityName(activity)
                ) {
                    activity.lifecycleScope.d(activityAdCoroutine(adManager, activity))
                }
            }
            // Selector 1 always deactivates the controller and never reactivates it. Selector 2
            // asks the controller to refresh.
            1 -> (payload as VisibilityController).setActive(false)
            2 -> (payload as RefreshController).refresh()
            3 -> {
                val holder = payload as VideoSurfaceHolder
                val surface: Surface? = holder.surface
                // Listener targets are detached only when a surface exists, so none of them still
                // holds the surface when it is released below.
                if (surface != null) {
                    for (listener in holder.listeners) {
                        listener.target.setSurface(null)
                    }
                }
                val surfaceTexture: SurfaceTexture? = holder.surfaceTexture
                // Both are released and then nulled, so a second run finds nothing and releases
                // nothing twice.
                surfaceTexture?.release()
                surface?.release()
                holder.surfaceTexture = null
                holder.surface = null
            }
            4 -> {
                val scheduledEmitter = payload as ScheduledEmitter
                // The TaskRunnable is built with 9 and scheduled on the emitter's own executor.
                // That executor must be a TaskExecutor, or the cast throws.
                val task = TaskRunnable(scheduledEmitter, 9)
                (scheduledEmitter.executor as TaskExecutor).schedule(task)
            }
            5 -> {
                val session = payload as EventSession
                // The same snapshot object goes to both track and the callback, and listeners are
                // released only after tracking.
                val snapshot = session.taken()
                session.track(snapshot, 1028, EventCallback(snapshot))
                session.listeners.release()
            }
            6 -> {
                val view = payload as View
                (view.context.getSystemService("input_method") as InputMethodManager).showSoftInput(view, 0)
            }
            7 -> {
                val owner = payload as ProcessLifecycleOwner
                val registry = owner.h
                // ON_PAUSE fires only when c is zero, and it sets d. ON_STOP needs b at zero and d
                // true, so with c nonzero it fires only if d was already set. f is set after it.
                if (owner.c == 0) {
                    owner.d = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.b == 0 && owner.d) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.f = true
                }
            }
            8 -> {
                val handle = payload as SubscriptionHandle
                // The released flag makes this idempotent: the subscriber is notified and the
                // handle is removed from its owner at most once, however often this runs.
                if (!handle.released) {
                    handle.subscriber?.onRemoved(handle.data)
                    handle.owner.handles.remove(handle)
                    handle.released = true
                }
            }
            9 -> (payload as Notifier).notifyChange(null)
            // Selectors 10 to 28 each pass the payload to a single library call, and the cast type
            // must match exactly.
            10 -> AppLovinFullscreenActivity.a(payload as AppLovinFullscreenActivity)
            11 -> com.applovin.exoplayer2.ui.b_2.b(payload as com.applovin.exoplayer2.ui.b_2)
            12 -> MessagingServiceImpl.c(payload as AppLovinCommunicatorMessage)
            13 -> com.applovin.impl.sdk.b_2.a(payload as com.applovin.impl.sdk.b_2)
            14 -> com.applovin.impl.sdk.f.a(payload as com.applovin.impl.sdk.f)
            15 -> com.applovin.impl.sdk.k_2.b(payload as com.applovin.impl.sdk.k_2)
            16 -> MaxNativeAdView.c(payload as MaxNativeAdView)
            17 -> MaxAdPlacer.c(payload as MaxAdPlacer)
            18 -> (payload as com.google.android.material.timepicker.e).l()
            // Function types are erased, so this cast checks only that the payload is a
            // one-argument function, not its parameter or return types.
            19 -> AmazonBilling.b(payload as (Any?) -> Unit)
            20 -> AmazonBilling.a(payload as AmazonBilling)
            // Here the payload is the Throwable itself, not an object that owns one.
            21 -> Dispatcher.a(payload as Throwable)
            22 -> AnalyticsClient.b(payload as VungleThreadPoolExecutor)
            23 -> BaseAd.b(payload as BaseAd)
            24 -> BaseAdLoader.a(payload as BaseAdLoader)
            25 -> OMInjector.a(payload as OMInjector)
            26 -> UnclosedAdDetector.b(payload as UnclosedAdDetector)
            27 -> ActivityManager.a(payload as ActivityManager)
            28 -> (payload as CarouselLayoutManager).r0()
            else -> StreamUtils.close(payload as InputStream)
        }
    }
}
