/*
 * Stacks a ShimmerFrameLayout holding one plain grey View inside this frame, all filling the
 * parent. Setting customHeight asks for a new layout, and onMeasure then uses that height.
 */
package app.placeholder

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * The shimmering grey box shown in an ad's place while the ad loads, [customHeight] pixels high.
 */
class AdPlaceholderView(context: Context) : FrameLayout(context) {

    class Binding(val shimmerLayout: ShimmerFrameLayout)

    val binding = Binding(ShimmerFrameLayout(context).apply {
        addView(View(context).apply { setBackgroundColor(Color.rgb(0xDD, 0xDD, 0xDD)) },
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    })

    var customHeight: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    init {
        addView(binding.shimmerLayout, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // When customHeight is above zero it replaces the parent's height spec, so 150 gives
        // exactly 150 px whatever the parent asked; at zero or below the parent's spec passes
        // through, and width always does.
        val heightSpec = if (customHeight > 0) MeasureSpec.makeMeasureSpec(customHeight, MeasureSpec.EXACTLY) else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
