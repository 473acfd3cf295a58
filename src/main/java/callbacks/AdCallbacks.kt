package callbacks

/**
 * What to run around a shown interstitial: [onAdShown] when it shows, [onAdDismissed] when it is
 * closed. [forceShow] shows it even where the ad rules would skip it; [flags] is kept from the
 * callers' form.
 */
class AdCallbacks(
    val onAdShown: () -> Unit,
    val forceShow: Boolean,
    val onAdDismissed: () -> Unit,
    val flags: Int,
)
