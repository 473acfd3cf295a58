/*
 * Suspends while collecting AdsAnalyticsManager preferences into an AdLifecycleFlow built from the
 * owner, callback and scope, with 3 as its last argument.
 */
package app.ads3

import androidx.lifecycle.LifecycleOwner
import app.ads.AdLifecycleFlow
import app.ads.AdsAnalyticsManager
import kotlinx.coroutines.CoroutineScope

suspend fun runLifecycleTwice(lifecycleOwner: LifecycleOwner, scope: () -> Unit, coroutineScope: CoroutineScope) {
    AdsAnalyticsManager.getPreferences().collect(AdLifecycleFlow(lifecycleOwner, scope, coroutineScope, 3))
}
