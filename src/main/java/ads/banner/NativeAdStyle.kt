package ads.banner

import app.executors.AdType

/**
 * A native ad shown in the given layout, whose root must be a TemplateView. With [isMedia] the
 * preloaded native ad is shown; otherwise the view loads its own.
 */
data class NativeAdStyle(
    val layoutResId: Int,
    val isMedia: Boolean,
) : AdType() {
    val layoutId: Int get() = layoutResId
    val hasCallback: Boolean get() = isMedia
}
