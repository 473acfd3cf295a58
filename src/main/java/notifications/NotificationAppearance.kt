package notifications

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/** A notification's small icon and accent colour. */
data class NotificationAppearance(@DrawableRes val icon: Int, @ColorInt val color: Int)
