/*
 * Suspends while collecting nativeState into a CommonParams built from the template view and 0.
 */
package app.ads3

import com.google.android.ads.nativetemplates.TemplateView

suspend fun AdsViewModel.bindNativeAd(templateView: TemplateView) {
    nativeState.collect(CommonParams(templateView, 0))
}
