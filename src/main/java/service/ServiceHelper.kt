package service

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.bumptech.glide.load.engine.cache.DiskCache.Writer as CacheWriter
/* library internals, not app code: kept out of the build
import com.google.android.gms.ads.rewarded.RewardItem
*/
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
/* library internals, not app code: kept out of the build
import common.Holder
import datasource.DataSourceSetter
import drm.ErrorStateSession
import drm.Session
import drm.SessionEventDispatcher
import drm.SessionException
import drm.SessionManager
import drm.SessionReference
import drm.UnsupportedDrmException
import events.EventBuilder
*/
import imageoptions.Key
import imageoptions.KeyUpdater
/* library internals, not app code: kept out of the build
import insets.OnApplyInsetsListener
import insets.PaddingState
*/
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Vector
import java.util.concurrent.ConcurrentSkipListMap
import javax.crypto.KeyAgreement
import javax.crypto.Mac
import kotlin.reflect.KClass
/* library internals, not app code: kept out of the build
import lifecycle.Listener
import lifecycle.Releasable
import lifecycle.Startable
import marker.Marker
*/
import media.cache.ResourceFileCache
/* library internals, not app code: kept out of the build
import mediasource.ByteBufferMediaDataSource
import mediasource.CollectStateContinuation
import player.Callback
*/
import registry.ServiceEntry
/* library internals, not app code: kept out of the build
import reload.Reloadable
import request.WallpaperListRequest
import temporal.ChronoDate
import temporal.ChronoField
import temporal.TemporalAccessor
import temporal.TemporalQuery
import time.LocalDateFactory
*/

/**
 * Shared implementation of several small interfaces; [kind] selects the variant where they differ.
 */
open class ServiceHelper(val kind: Int) : KeyUpdater, ResourceFileCache,
    Continuation<Any?, Any?> {

/**
 * The application context keeps the service lookup from holding on to a caller's activity.
 */
constructor(context: Context) : this(22) {
val wifiManager = context.applicationContext.getSystemService("wifi") as WifiManager?
}

companion object {

var instances: Vector<Any?>? = null
@JvmField
var instance: ServiceHelper? = null

@JvmStatic
@Synchronized
fun getInstance(): ServiceHelper {
if (instance == null) {
// The first call creates the shared instance with kind 16 and, with it, the entry list.
val helper = ServiceHelper(16)
instances = Vector()
instance = helper
}
return instance!!
}


/**
 * Needs getInstance to have run first; otherwise instances is null and the !! throws. Every
 * element must be a ServiceEntry.
 */
@JvmStatic
@Synchronized
fun findOrCreateEntry(key: Int): ServiceEntry {
// The entry list comes with the shared instance, so a lookup before getInstance works too.
getInstance()
var entry: ServiceEntry? = null
for (i in 0 until instances!!.size) {
val e: ServiceEntry = instances!!.elementAt(i) as ServiceEntry
if (key == e.key) {
entry = e
// Returns the first entry with this key, so keys stay unique.
break
}
}
if (entry != null) {
return entry
}
// An unknown key gets a new entry with an empty item list, appended to the end.
entry = ServiceEntry()
entry.key = key
entry.items = Vector<Any?>()
instances!!.addElement(entry)
return entry
}

/** The bus channel [key]: the same entry as findOrCreateEntry. */
@JvmStatic
fun getChannel(key: Int): ServiceEntry = findOrCreateEntry(key)

/** The bus channel [key]: the same entry as findOrCreateEntry. */
@JvmStatic
fun get(key: Int): ServiceEntry = findOrCreateEntry(key)
}

override fun update(keyBytes: ByteArray, value: Any?, messageDigest: MessageDigest) {}

/* library internals, not app code: kept out of the build
override fun addListener(listener: Startable) {
// Listeners are started as soon as they are added and are never tracked, so removeListener has
// nothing to undo.
listener.onStart()
}
*/

override fun put(key: Key, writer: CacheWriter) {}

/* library internals, not app code: kept out of the build
// Requests that carry DRM data get a session that reports the scheme as unsupported.
override fun acquireSession(eventDispatcher: SessionEventDispatcher?, format: WallpaperListRequest): Session? {
// Requests without DRM data get no session.
if (format.drmInitData == null) {
return null
}
return ErrorStateSession(SessionException(UnsupportedDrmException(), 6001))
}

override fun setPlayer(looper: Looper, callback: Callback) {}

// 1 when the request carries DRM data, else 0.
override fun getCryptoType(format: WallpaperListRequest): Int {
return if (format.drmInitData != null) 1 else 0
}

override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat, padding: PaddingState): WindowInsetsCompat {
// Insets are added to the stored padding, so each call grows it again by the same amounts.
padding.bottom = insets.systemWindowInsetBottom + padding.bottom
// A layout direction of 1 is right-to-left. There, start is the right edge and end is the left
// edge.
val isRtl = view.layoutDirection == 1
val left = insets.systemWindowInsetLeft
val right = insets.systemWindowInsetRight
padding.start += if (isRtl) right else left
padding.end += if (isRtl) left else right
view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom)
return insets
}

override fun get(): Any {
return when (kind) {
// Kind 19 returns a fixed string; every other kind gets a new EventBuilder on each call.
19 -> "com.google.android.datatransport.events"
else -> EventBuilder(0)
}
}

override fun getAmount(): Int {
return 1
}

override fun getType(): String {
return "vungle"
}

override fun queryFrom(temporal: TemporalAccessor): Any? {
return when (kind) {
// Kind 17 hands the query back to the accessor itself.
17 -> temporal.query(this) as ChronoDate?
else -> {
val field = ChronoField.EPOCH_DAY
// Other kinds convert the epoch day and give null when the accessor lacks that field.
if (temporal.isSupported(field)) LocalDateFactory.ofEpochDay(temporal.getLong(field)) else null
}
}
}

override fun prepare() {}

@Throws(IOException::class)
override fun initializeExtractor(extractor: MediaExtractor, data: Any) {
// data must be a ByteBuffer, or the cast throws ClassCastException.
val buffer = data as ByteBuffer
extractor.setDataSource(ByteBufferMediaDataSource(buffer))
}

@Throws(NoSuchAlgorithmException::class)
override fun newInstance(provider: Provider?): Any {
return when (kind) {
// Kind 6 builds a KeyAgreement, every other kind a Mac. A null provider searches all installed
// providers; either path throws NoSuchAlgorithmException when none has the algorithm.
6 -> if (provider == null) KeyAgreement.getInstance("SHA-512") else KeyAgreement.getInstance("SHA-512", provider)
else -> if (provider == null) Mac.getInstance("SHA-512") else Mac.getInstance("SHA-512", provider)
}
}

override fun removeListener(listener: Startable) {}

override fun preacquireSession(eventDispatcher: SessionEventDispatcher?, format: WallpaperListRequest): SessionReference {
return SessionReference.EMPTY
}

override fun construct(): Any {
return when (kind) {
// Kind 25 gives an insertion-ordered set and 26 a sorted map safe for concurrent use. Any other
// kind gives an insertion-ordered map.
25 -> LinkedHashSet<Any?>()
26 -> ConcurrentSkipListMap<Any?, Any?>()
else -> LinkedHashMap<Any?, Any?>()
}
}

override fun initializeRetriever(retriever: MediaMetadataRetriever, data: Any) {
val buffer = data as ByteBuffer
retriever.setDataSource(ByteBufferMediaDataSource(buffer))
}
*/

override fun get(key: Key): File? {
return null
}

fun registerSerializers(kClass: KClass<*>, typeArgumentsSerializers: List<*>) {}

/* library internals, not app code: kept out of the build
override fun release() {}
*/

override fun then(task: Task<Any?>): Any? {
return null
}
}
