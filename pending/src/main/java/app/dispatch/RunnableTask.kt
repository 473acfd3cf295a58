/*
 * Performs one of seven deliveries chosen by kind: source is the receiver, intArg is an integer
 * such as an event type or request code, and payload is the data. Kind 0 notifies subscribers, 1
 * and 5 forward session events, 2 and 3 dispatch activity results, and 4 and all other kinds hand
 * off to further receivers.
 */
package app.dispatch

import android.app.Activity.RESULT_CANCELED
import android.content.Intent
import android.content.IntentSender
import android.util.Pair

import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.profileinstaller.DeviceProfileWriter

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer

import java.util.concurrent.CopyOnWriteArraySet

import media.MediaId

import player.PlayerSourceList

import session.SessionEventDispatcher
import session.SessionEventListener

import source.SourceEventForwarder

class RunnableTask(val source: Any?, val intArg: Int, val payload: Any?, val kind: Int) : Runnable {

    /**
     * Takes payload before intArg and forwards to the primary constructor, so both argument orders
     * build the same task.
     */
    constructor(source: Any?, payload: Any?, intArg: Int, kind: Int) : this(source, intArg, payload, kind)

    override fun run() {
        when (kind) {

            0 -> {
                val subscribers = source as CopyOnWriteArraySet<Subscriber<Any>>
                // The set iterates over a snapshot. Cancelled subscribers are skipped, and each
                // other one is marked notified and has its value passed to payload.
                subscribers.forEach { subscriber ->
                    if (!subscriber.cancelled) {
                        val nextEventType = intArg
                        // -1 means there is no event flag to record
                        if (nextEventType != -1)
                            subscriber.notifier.add(nextEventType)
                        subscriber.notified = true
                        val next = subscriber.value
                        val handler = payload as TrackSelectionHolder
                        handler.invoke(next)
                    }
                }
                return
            }

            1 -> {
                val o =
                    ((source as SourceEventForwarder).owner as PlayerSourceList).eventListener
                // The pair's int goes first to onSessionEvent and its MediaId, which may be null,
                // goes second, with intArg last.
                val data = payload as Pair<Int, MediaId?>
                val adSource = data.second
                o.onSessionEvent(data.first, adSource, intArg)
            }
            2 -> {
                val registry = source as ActivityResultRegistry
                val contractResult = payload as ActivityResultContract.SynchronousResult<Any?>
                val result = contractResult.value
                // intArg is the request code, and the synchronous value is delivered to whatever
                // is registered under it.
                registry.dispatchResult(intArg, result)
            }

            3 -> {
                val cres2 = source as ActivityResultRegistry
                val ex = payload as IntentSender.SendIntentException
                // A failed send is reported as RESULT_CANCELED, with the exception attached to an
                // intent-sender-request Intent so the receiver can read the cause.
                cres2.dispatchResult(
                    intArg, RESULT_CANCELED, Intent().setAction(
                        ActivityResultContracts.StartIntentSenderForResult.ACTION_INTENT_SENDER_REQUEST
                    ).putExtra(ActivityResultContracts.StartIntentSenderForResult.EXTRA_SEND_INTENT_EXCEPTION,
                        ex
                    ))
            }
            4 -> {
                val o = source as DeviceProfileWriter
                o.b.b(intArg, payload)
            }

            5 -> {
                val o = source as SessionEventDispatcher
                val result = o.windowIndex
                // The listener receives the dispatcher's window index and period id, with intArg
                // as the third value.
                val listener = payload as SessionEventListener
                listener.onSessionEvent(result, o.periodId, intArg)
            }
            else -> {
                val clearAllAds = source as MaxAdPlacer
                val adUnitId = payload as Collection<*>
                MaxAdPlacer.b(clearAllAds, intArg, adUnitId)
            }
        }
    }
}
