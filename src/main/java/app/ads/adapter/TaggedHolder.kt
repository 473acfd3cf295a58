package app.ads.adapter

import android.graphics.Bitmap
import com.isseiaoki.simplecropview.callback.CropCallback
/* library internals, not app code: kept out of the build
import analytics.EventLogger
*/
import android.app.Activity
import android.content.Context
import android.content.res.AssetManager
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
/* library internals, not app code: kept out of the build
import bytes.ByteOutput
*/
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
/* library internals, not app code: kept out of the build
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.google.ads.mediation.pangle.PangleMediationAdapter
*/
import com.google.android.gms.ads.AdError
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.appbar.AppBarLayout
/* library internals, not app code: kept out of the build
import coroutines.Continuation2
import crop.CropCallback
import crypto.CryptoProvider
import crypto.CryptoSupplier
import errors.AdErrors
import events.EventPriority
*/
import hd.wallpaper.live.parallax.Fragments.Crop.CropFragment
/* library internals, not app code: kept out of the build
import http.UrlLoader
import inject.InstanceFactory
import json.JsonTypeException
*/
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
/* library internals, not app code: kept out of the build
import loaders.AssetFetcherSource
import loaders.AssetLoader
import loaders.Loader
import loaders.LoaderFactory
import loaders.LoaderRegistry
import loaders.SizedCache
import measurement.EventBridge
import pangle.NativeAdRenderer
import pangle.OpenAdRenderer
import pangle.RewardedAdRenderer
import pool.PooledEntry
import proto.IntegerType
import providers.ValueProvider
import reflect.InstanceConstructor
import rewards.RewardItemWrapper
import scheduling.DelayConfig
import scheduling.PriorityDelays
import scheduling.SchedulingFlag
import sheet.EdgeCallback
import sheet.SheetDialog
*/
import tasks.BitmapSaveTask
/* library internals, not app code: kept out of the build
import time.ClockSource
import time.Clocks
import transition.ExitAnimator
import transition.FinishCallback
*/
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.EnumSet
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Objects
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import javax.crypto.NoSuchPaddingException

/**
 * One class serves many callback interfaces; kind picks which behaviour applies, and target must
 * hold the type that kind's methods cast to, or the cast throws ClassCastException.
 */
/* library internals, not app code: kept out of the build
class TaggedHolder : PAGAppOpenAdInteractionListener, PAGNativeAdInteractionListener,
    PAGRewardedAdInteractionListener, EventLogger, LoaderFactory, AssetFetcherSource, CryptoSupplier,
    OnCompleteListener<Any?>, FinishCallback, OnSuccessListener<Any?>, OnFailureListener,
    OnCanceledListener, InstanceFactory, OnApplyWindowInsetsListener, CropCallback,
    Continuation<Any?, Any?>, InstanceConstructor {
*/
class TaggedHolder : CropCallback, OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener,
    Continuation<Any?, Any?> {
    // Selects which behaviour applies; target holds the delegate for that kind.
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    fun onAction() {
        (target as CropFragment).a()
    }

    /** Kind 8, CropFragment's crop callback: the cropped image is saved (CropFragment.a). */
    override fun onSuccess(cropped: Bitmap) {
        onAction()
    }

    override fun onError(e: Throwable) {
        (target as CropFragment).hideProgressDialog()
    }

    /* library internals, not app code: kept out of the build
    override fun finishActivity() {
        val view = (target as ExitAnimator).view
        val context = view.context
        (context as Activity).finish()
        // Run right after finish() so this exit fades out; 0 means no enter animation for the
        // screen below.
        context.overridePendingTransition(0, android.R.anim.fade_out)
    }
    */

    /* library internals, not app code: kept out of the build
    constructor(output: ByteOutput) {
        kind = 14
        target = output
    }
    */

    /* library internals, not app code: kept out of the build
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun compute(): Any? {

        return (target as CryptoProvider).create(null)
    }
    */

    /* library internals, not app code: kept out of the build
    constructor(context: Context) {
        kind = 5
        target = BitmapSaveTask(context, 11)
    }
    */

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Needs appContext, set by getInstance; if that never ran, the !! throws before any queue
     * exists.
     */
    fun enqueue(request: ApiRequest?) {
        if (target == null) {
            target = Volley.newRequestQueue(appContext!!.applicationContext)
        }
        (target as RequestQueue).add(request)
    }

    fun toJsonObject(): JsonObject {
        return JsonObject(target as LinkedHashMap<String, JsonElement>)
    }

    /* library internals, not app code: kept out of the build
    fun writeInt32(output: ByteOutput?, value: Int, encoding: IntegerType?) {
        when (encoding!!.ordinal) {
            0 -> {
                val longValue = value.toLong()
                // A negative int sign-extends to 64 bits, so numberOfLeadingZeros gives 0 and the
                // longest table entry is used.
                val length = ByteOutput.VARINT_LENGTHS[java.lang.Long.numberOfLeadingZeros(longValue)]
                output!!.ensureCapacity(length + 1)
                output.writeVarint(length, longValue)
            }

            1 -> {
                // Zigzag encoding for signed values
                val zigzagValue = value shl 1 xor (value shr 31)
                output!!.ensureCapacity(5)
                // A code of 0..127 needs no continuation bit and is stored as one byte;
                // ensureCapacity(5) covers the longest 32-bit varint.
                if (zigzagValue and 127.inv() == 0) {
                    val arr = output.array
                    val pos = output.position++
                    arr[pos] = zigzagValue.toByte()
                } else {
                    val longValue = zigzagValue.toLong()
                    output.writeVarint(
                        ByteOutput.VARINT_LENGTHS[java.lang.Long.numberOfLeadingZeros(longValue)],
                        longValue
                    )
                }
            }

            // Writes to target, not the output argument, with the byte order swapped before
            // writeInt.
            2 -> (target as ByteOutput).writeInt(Integer.reverseBytes(value))

            else -> {}
        }
    }
    */

    /* library internals, not app code: kept out of the build
    fun writeInt64(output: ByteOutput?, value: Long, encoding: IntegerType?) {
        when (encoding!!.ordinal) {
            0 -> {
                val length = ByteOutput.VARINT_LENGTHS[java.lang.Long.numberOfLeadingZeros(value)]
                output!!.ensureCapacity(length + 1)
                output.writeVarint(length, value)
            }

            1 -> {
                // Same zigzag scheme on 64 bits: -1→1, 2→4.
                val zigzagValue = (value shr 63) xor (value shl 1)
                val length = ByteOutput.VARINT_LENGTHS[java.lang.Long.numberOfLeadingZeros(zigzagValue)]
                output!!.ensureCapacity(length + 1)
                output.writeVarint(length, zigzagValue)
            }

            2 -> (target as ByteOutput).writeLong(java.lang.Long.reverseBytes(value))

            else -> {}
        }
    }
    */

    /* library internals, not app code: kept out of the build
    /**
     * Builds the per-priority delays: DEFAULT 30000 ms (30 s), HIGHEST 1000 ms (1 s), VERY_LOW
     * 86400000 ms (24 h) and only while DEVICE_IDLE; all share 86400000 ms as the second value.
     */
    override fun get(): Any {
        val clock = (target as ValueProvider).get() as ClockSource?
        val map = HashMap<EventPriority, DelayConfig>()
        val defaultFlags = Collections.emptySet<SchedulingFlag>()
        if (defaultFlags == null) {
            throw NullPointerException("Null flags")
        }
        map.put(EventPriority.DEFAULT, DelayConfig(30000L, 86400000L, defaultFlags))
        val highestFlags = Collections.emptySet<SchedulingFlag>()
        if (highestFlags == null) {
            throw NullPointerException("Null flags")
        }
        map.put(EventPriority.HIGHEST, DelayConfig(1000L, 86400000L, highestFlags))
        if (Collections.emptySet<SchedulingFlag>() == null) {
            throw NullPointerException("Null flags")
        }
        val veryLowFlags =
            Collections.unmodifiableSet(HashSet(Arrays.asList(SchedulingFlag.DEVICE_IDLE)))
        if (veryLowFlags == null) {
            throw NullPointerException("Null flags")
        }
        map.put(EventPriority.VERY_LOW, DelayConfig(86400000L, 86400000L, veryLowFlags))
        if (clock == null) {
            throw NullPointerException("missing required property: clock")
        }
        // Every EventPriority value needs an entry; three are put here, so an enum with more
        // values makes this throw.
        if (map.keys.size < EventPriority.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        return PriorityDelays(clock, map)
    }
    */

    fun putElement(
        key: String,
        element: JsonElement
    ): JsonElement? {
        return (target as LinkedHashMap<String, JsonElement>).put(key, element)
    }

    /* library internals, not app code: kept out of the build
    /**
     * Entries are cleared before pooling so a reused entry holds no old key or value; synchronized
     * because the deque is shared.
     */
    @Synchronized
    fun recycle(entry: PooledEntry) {
        entry.key = null
        entry.value = null
        (target as ArrayDeque<PooledEntry>).offer(entry)
    }
    */

    /* library internals, not app code: kept out of the build
    /**
     * Length-prefixed: the size goes first as a varint, then the raw bytes; an empty array writes
     * only the prefix 0.
     */
    fun writeBytes(bytes: ByteArray) {
        val output = target as ByteOutput
        writeInt32(output, bytes.size, IntegerType.DEFAULT)
        val length = bytes.size
        if (length != 0) {
            output.ensureCapacity(length)
            bytes.copyInto(output.array, output.position, 0, length)
            output.position += length
        }
    }
    */

    /* library internals, not app code: kept out of the build
    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        when (kind) {
            22 -> {
                val appBarLayout = target as AppBarLayout
                val newInsets: WindowInsetsCompat? =
                    if (appBarLayout.fitsSystemWindows) windowInsets else null
                // Acts only when the insets change, so repeated equal insets cause no new layout
                // pass.
                if (!Objects.equals(appBarLayout.lastInsets, newInsets)) {
                    appBarLayout.lastInsets = newInsets
                    // Drawing stays on only while a status bar foreground exists and the top inset
                    // is above 0.
                    appBarLayout.setWillNotDraw(
                        !(appBarLayout.statusBarForeground != null && appBarLayout.topInset > 0)
                    )
                    appBarLayout.requestLayout()
                }
                return windowInsets
            }

            else -> {
                val dialog = target as SheetDialog
                // The old edge callback is removed first so the behaviour never keeps a callback
                // built from stale insets.
                val previous = dialog.edgeCallback
                if (previous != null) {
                    dialog.behavior.callbacks.remove(previous)
                }
                val callback = EdgeCallback(dialog.sheetView, windowInsets)
                dialog.edgeCallback = callback
                callback.setWindow(dialog.window)
                val callbacks = dialog.behavior.callbacks
                val current = dialog.edgeCallback
                // The contains check keeps the same callback from being registered twice.
                if (!callbacks.contains(current)) {
                    callbacks.add(current)
                }
                return windowInsets
            }
        }
    }
    */

    /* library internals, not app code: kept out of the build
    /**
     * Needs a parameterized type whose argument is a class, e.g. EnumSet<Color> gives an empty
     * EnumSet of Color; a raw EnumSet or a wildcard argument throws JsonTypeException.
     */
    override fun classType(): Any {
        val d = target as Type
        if (d !is ParameterizedType) {
            throw JsonTypeException("Invalid EnumSet type: $d")
        }
        val classType: Type = d.actualTypeArguments[0]
        if (classType !is Class<*>) {
            throw JsonTypeException("Invalid EnumSet type: $d")
        }
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(classType as Class<Nothing>)
    }
    */

    /* library internals, not app code: kept out of the build
    /**
     * The key is fieldNumber shl 3 or the wire type: field 3 as FIXED gives 29 (wire type 5),
     * otherwise 24 (wire type 0); the value follows in the same encoding.
     */
    fun writeTag(value: Int, fieldNumber: Int, type: IntegerType?) {
        if (type == IntegerType.FIXED) {
            writeInt32(target as ByteOutput?, fieldNumber shl 3 or 5, IntegerType.DEFAULT)
        } else {
            writeInt32(target as ByteOutput?, fieldNumber shl 3, IntegerType.DEFAULT)
        }
        writeInt32(target as ByteOutput?, value, type)
    }
    */

    /* library internals, not app code: kept out of the build
    override fun onAdClicked() {
        when (kind) {
            1 -> {
                (target as OpenAdRenderer).adCallback?.reportAdClicked()
            }

            2 -> {
                (target as NativeAdRenderer).adCallback?.reportAdClicked()
            }

            else -> {
                (target as RewardedAdRenderer).adCallback?.reportAdClicked()
            }
        }
    }
    */

    /* library internals, not app code: kept out of the build
    override fun onAdDismissed() {
        when (kind) {
            1 -> {
                (target as OpenAdRenderer).adCallback?.onAdClosed()
            }

            // Native ads report nothing on dismiss.
            2 -> {
            }

            else -> {
                (target as RewardedAdRenderer).adCallback?.onAdClosed()
            }
        }
    }
    */

    /* library internals, not app code: kept out of the build
    override fun onAdShowed() {
        when (kind) {
            // Opened is reported before the impression; native ads report only the impression.
            1 -> {

                (target as OpenAdRenderer).adCallback?.onAdOpened()
                (target as OpenAdRenderer).adCallback?.reportAdImpression()
            }

            2 -> {
                (target as NativeAdRenderer).adCallback?.reportAdImpression()
            }

            else -> {
                (target as RewardedAdRenderer).adCallback?.onAdOpened()
                (target as RewardedAdRenderer).adCallback?.reportAdImpression()
            }
        }
    }
    */

    /**
     * The latch made for kind 19 counts 1, so success, failure or cancel each release the waiter.
     */
    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    /* library internals, not app code: kept out of the build
    /**
     * The task outcome becomes true or false; a failure is never thrown to the continuation.
     */
    override fun onComplete(task: Task<Any?>) {
        if (task.isSuccessful) {
            (target as Continuation2<Boolean?>).resumeWith(true)
        } else {
            (target as Continuation2<Boolean?>).resumeWith(false)
        }
    }
    */

    override fun onFailure(exception: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }

    /* library internals, not app code: kept out of the build
    override fun onUserEarnedReward(rewardItem: PAGRewardItem) {
        val reward = RewardItemWrapper(rewardItem, 4)
        val adCallback = (target as RewardedAdRenderer).adCallback
        adCallback?.onUserEarnedReward(reward)
    }
    */

    /* library internals, not app code: kept out of the build
    /**
     * A failed reward is only logged; the ad callback is not told.
     */
    override fun onUserEarnedRewardFail(code: Int, message: String) {
        val error: AdError = AdErrors.createError(code, "Failed to reward user: $message")
        Log.d(PangleMediationAdapter.TAG, error.toString())
    }
    */

    /* library internals, not app code: kept out of the build
    /**
     * Copies only the bytes output has written so far (its position), after a varint length:
     * position 3 gives the prefix 3 then 3 bytes.
     */
    fun writeTo(output: ByteOutput) {
        val sink = target as ByteOutput
        writeInt32(
            sink,
            output.position,
            IntegerType.DEFAULT
        )
        val length = output.position
        sink.ensureCapacity(length)
        output.array.copyInto(sink.array, sink.position, 0, length)
        sink.position += length
    }
    */

    /* library internals, not app code: kept out of the build
    override fun buildFetcher(
        assetManager: AssetManager,
        assetPath: String
    ): com.bumptech.glide.load.data.e {
        return com.bumptech.glide.load.data.j_2(assetManager, assetPath, 1)
    }
    */

    /* library internals, not app code: kept out of the build
    override fun createLoader(multiFactory: LoaderRegistry): Loader {
        return when (kind) {
            // kind 9 reads assets and passes this holder as the factory; any other kind expects
            // target to be a TaggedHolder.
            9 -> AssetLoader(target as AssetManager, this)
            else -> UrlLoader(target as TaggedHolder)
        }
    }
    */

    override fun then(task: Task<Any?>): Any? {
        return (target as Callable<*>).call()
    }

    /* library internals, not app code: kept out of the build
    override fun logEvent(bundle: Bundle) {
        (target as EventBridge).logEvent("clx", "_ae", bundle)
    }
    */

    constructor(value: Int) {
        kind = value
        // kind 11 wraps a kind-10 holder, whose target is a SizedCache of 500; kinds without a
        // case get a LinkedHashMap, which toJsonObject and putElement rely on.
        when (value) {
            /* library internals, not app code: kept out of the build
            10 -> target = SizedCache(500L)
            */
            11 -> target = TaggedHolder(10)
            17 -> target = ArrayDeque<Any?>(0)
            18 -> target = CopyOnWriteArrayList<Map<String?, String>?>()
            19 -> target = CountDownLatch(1)
            /* library internals, not app code: kept out of the build
            20 -> target = Clocks.DEFAULT
            */
            else -> target = LinkedHashMap<Any?, Any?>()
        }
    }

    companion object {
        @JvmField
        var instance: TaggedHolder? = null

        @JvmField
        var appContext: Context? = null

        @JvmStatic
        fun getInstance(context: Context): TaggedHolder {
            // The class lock makes concurrent first calls share one instance and one request
            // queue.
            synchronized(TaggedHolder::class.java) {
                if (instance == null || appContext?.applicationContext !== context.applicationContext) {
                    // A new application (a new process, or the next test in this JVM) gets its own queue.
                    (instance?.target as? RequestQueue)?.stop()
                    val holder = TaggedHolder(0, false)
                    appContext = context.applicationContext
                    // The (kind, flag) constructor leaves target null, so the queue is made here.
                    if (holder.target == null) {
                        holder.target = Volley.newRequestQueue(context.applicationContext)
                    }
                    holder.target = holder.target as RequestQueue?
                    instance = holder
                }
                return instance!!
            }
        }
    }
}
