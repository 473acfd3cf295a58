/*
 * Banner ad container that reads its ad type, placement and banner size from XML attributes and
 * asks CoreSettingsRepository to load a banner into itself, once the hosting activity has started.
 */
package com.zendavia.jedy_core_sdk.providers.ads.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.lifecycle.lifecycleScope

import extensions.getActivity

import hd.wallpaper.live.parallax.R

import app.obvato.coroutine.AppContainer

class AdView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    init {
        val styledAttributes =
            context.theme.obtainStyledAttributes(attrs, R.styleable.AdView, 0, 0)

        // The typed array is recycled once the banner loader has read it.
        try {
            val coreSettingsRepository = AppContainer.settingsRepository()
            // Attribute indexes 0, 1 and 2 hold ad type, placement and banner size, and each
            // defaults to 0 when unset.
            val placement = styledAttributes.getInteger(1, 0)
            val adType = styledAttributes.getInteger(0, 0)
            val bannerSize = styledAttributes.getInteger(2, 0)

            // launchWhenStarted suspends the load while the activity is below STARTED;
            // invokeOnCompletion also runs on cancellation, so the array is recycled even if the
            // activity is destroyed first.
            context.getActivity().lifecycleScope.launchWhenStarted {
                coreSettingsRepository.loadBanner(
                    placementIndex = placement,
                    adTypeIndex = adType,
                    bannerSizeIndex = bannerSize,
                    styledAttributesSet = styledAttributes,
                    container = this@AdView,
                    context = context
                )
            }.invokeOnCompletion { styledAttributes.recycle() }

        } finally {
        }
    }
}
