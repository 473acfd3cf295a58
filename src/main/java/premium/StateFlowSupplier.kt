package premium

import app.ads.AdsAnalyticsManager
import app.obvato.coroutine.SettingsStore
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

object StateFlowSupplier : Function0 <StateFlow<Boolean?>>{
    override fun invoke(): StateFlow<Boolean?> {
        // The state starts as null and stays so until the store emits. With Eagerly, the store is
        // collected from creation on. The flow lives as long as the shared scope.
        return SettingsStore(AdsAnalyticsManager.preferences, 10).stateIn(PremiumUtils.coroutineScope, SharingStarted.Eagerly, null) as StateFlow<Boolean?>
    }
}
