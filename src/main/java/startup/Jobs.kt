package startup

import kotlinx.coroutines.Job

/** The running "show the interstitial, then open the next screen" job of showAdThenStart. */
object Jobs {
    @JvmField
    var adJob: Job? = null
}
