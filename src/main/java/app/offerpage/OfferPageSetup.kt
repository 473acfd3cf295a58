/*
 * Builds the offer page screen for an OfferPageActivity. It picks a layout variant from the
 * settings repository, shows it, copies the dark primary color to the status bar and stores the
 * found views in the activity's fields. It then binds the legal texts, chooses which exit button
 * is visible, attaches the feature list adapter, wires the click handlers and starts
 * lifecycle-scoped collectors that render the view model's states. setUp must run before any of
 * those activity fields are read, because this is where they are assigned.
 */
package app.offerpage

import android.util.TypedValue
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import com.zendavia.jedy_core_sdk.data.models.ClickableLink
import com.zendavia.jedy_core_sdk.data.models.ExternalUrl
import com.zendavia.jedy_core_sdk.ui.OfferPageActivity
import app.obvato.coroutine.AppContainer
import features.FeatureAdapter
import hd.wallpaper.live.parallax.R
import kotlinx.coroutines.launch
import textformat.TextHelper

class OfferPageSetup(private val activity: OfferPageActivity) {

    suspend fun setUp() {
        val settingsRepository = AppContainer.settingsRepository()
        val offerPageLayoutId = settingsRepository.getOfferPageLayoutId()
        val resources = activity.resources
        val packageName = activity.packageName
        val prefix = "zendavia_activity_offer_page"
        // An empty layout id selects the base layout; id "b" gives
        // "zendavia_activity_offer_page_b" here and "zendavia_item_offer_feature_b" for the
        // feature items.
        val suffix = if (offerPageLayoutId.isEmpty()) "" else "_$offerPageLayoutId"
        val layoutName = "$prefix$suffix"

        // Layouts are looked up by name at run time, so every configured layout id needs a
        // matching layout resource; getIdentifier returns 0 when none exists.
        val layoutId = resources.getIdentifier(layoutName, "layout", packageName)
        activity.setContentView(layoutId)

        val typedValue = TypedValue()
        // With resolveRefs set to true, resolveAttribute follows references, so typedValue.data
        // holds the final color rather than a resource reference.
        activity.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimaryDark, typedValue, true)
        activity.window.statusBarColor = typedValue.data

        // These lookups must come after setContentView, since findViewById searches only the
        // layout that was just set.
        activity.offerPageSwipeToRefresh = activity.findViewById(R.id.offer_page_swipe_to_refresh)
        activity.offerPageCloseBtn = activity.findViewById(R.id.offer_page_close_btn)
        activity.offerPagePurchaseBtn = activity.findViewById(R.id.offer_page_purchase_btn)
        activity.progressBar = activity.findViewById(R.id.offer_page_purchase_btn_pb)
        activity.offerPageTryLimitedVersionBtn = activity.findViewById(R.id.offer_page_try_limited_version_btn)
        activity.offerPageTermsPrivacyAgreeText = activity.findViewById(R.id.offer_page_terms_privacy_agree_text)
        activity.priceView = activity.findViewById(R.id.offer_page_purchase_description_text)
        activity.offerPageSubscriptionAutoRenewText = activity.findViewById(R.id.offer_page_subscription_auto_renew_text)
        activity.offerPageFeaturesList = activity.findViewById(R.id.offer_page_features_list)

        // Each link text is bound in its own coroutine once the lifecycle reaches CREATED, and the
        // privacy policy URL is read from the config repository at that point.
        activity.lifecycleScope.launchWhenCreated {
            TextHelper.bindText(
                textView = activity.offerPageTermsPrivacyAgreeText,
                template = activity.getString(R.string.jedy_apps_sdk_offer_page_terms_privacy_agree_text),
                ClickableLink(
                    clickableText = activity.getString(R.string.jedy_apps_sdk_offer_page_privacy_text),
                    url = AppContainer.settingsRepository().configRepository.getExternalUrl(ExternalUrl.PRIVACY_POLICY_URL),
                ),
            )
        }

        // The cancel phrase links to a fixed Google Play help page rather than to a configured
        // URL.
        activity.lifecycleScope.launchWhenCreated {
            TextHelper.bindText(
                textView = activity.offerPageSubscriptionAutoRenewText,
                template = activity.getString(R.string.jedy_apps_sdk_offer_page_subscription_auto_renew_text),
                ClickableLink(
                    clickableText = activity.getString(R.string.jedy_apps_sdk_offer_page_cancel_anytime),
                    url = "https://support.google.com/googleplay/answer/7018481",
                ),
            )
        }

        // Swipe-to-refresh stays in the layout but is switched off, so the user cannot start a
        // refresh.
        activity.offerPageSwipeToRefresh.isEnabled = false

        activity.lifecycleScope.launch {
            // The block runs once the page is STARTED; the setting and the intent extra do not
            // change while the page is open.
            activity.lifecycle.whenStarted {
                val settingsRepository = AppContainer.settingsRepository()
                val alwaysShowTryLimitedVersionButton = settingsRepository.getAlwaysShowTryLimitedVersionButton()

                val isOfferPageFirstLaunch = activity.intent.getBooleanExtra(OfferPageActivity.ARG_FIRST_LAUNCH, false)
                // Only one of the two exit paths is shown: the close button normally, the try button on first launch or when forced
                if (!isOfferPageFirstLaunch && !alwaysShowTryLimitedVersionButton) {
                    // Example: a later launch with the setting off hides the try button, while a
                    // first launch hides the close button.
                    activity.offerPageTryLimitedVersionBtn.visibility = View.GONE
                } else {
                    activity.offerPageCloseBtn.visibility = View.GONE
                }
            }
        }


        // Feature items take the same suffix as the page, so each page variant is paired with its
        // own item layout.
        val featureLayoutId = activity.resources.getIdentifier(
            /* name = */ "zendavia_item_offer_feature${suffix}",
            /* defType = */ "layout",
            /* defPackage = */ activity.packageName,
        )
        FeatureAdapter(
            layoutId = featureLayoutId,
        ).apply {
            activity.offerPageFeaturesList.adapter = this
            // Each emitted feature list is passed to submitList, and collection starts at CREATED,
            // so the list can fill before the page is visible.
            activity.lifecycleScope.launchWhenCreated {
                activity.viewModel.featuresState.flow.collect { features ->
                    submitList(features)
                }
            }
        }

        // Close goes straight to openNextScreen, while purchase and try go through the activity's
        // own handlers.
        activity.offerPagePurchaseBtn.setOnClickListener { activity.handlePurchaseButtonClick() }
        activity.offerPageTryLimitedVersionBtn.setOnClickListener { activity.handleTryButtonClick() }
        activity.offerPageCloseBtn.setOnClickListener { activity.openNextScreen() }

        // The four render collectors run only while the page is STARTED; launchWhenStarted
        // suspends them when the page stops and resumes them when it starts again.
        activity.lifecycleScope.launchWhenStarted {
            activity.viewModel.offerState.flow.collect { activity.renderOfferState(it) }
        }

        activity.lifecycleScope.launchWhenStarted {
            activity.viewModel.priceState.flow.collect { activity.renderPriceState(it) }
        }

        activity.lifecycleScope.launchWhenStarted {
            activity.viewModel.buttonState.flow.collect { activity.renderButtonState(it) }
        }

        activity.lifecycleScope.launchWhenStarted {
            activity.viewModel.trialState.flow.collect { activity.renderTrialState(it) }
        }
    }
}
