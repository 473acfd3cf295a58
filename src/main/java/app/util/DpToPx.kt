package app.util

import android.content.Context
import kotlin.math.roundToInt

/** Density-independent pixels to pixels on this screen. */
fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()
