/*
 * Builds the one-time offer page by picking a page layout and a feature row layout from one
 * configured name suffix, binding the views into fields on the activity and wiring the buttons. It
 * then starts one coroutine per view model flow. Each flow is collected by an OfferPageUpdater
 * whose index chooses which bound view changes, so the views must be bound before those collectors
 * run.
 */
package app.offerpage

import androidx.lifecycle.lifecycleScope
import android.graphics.Paint
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zendavia.jedy_core_sdk.ui.OfferOneTimePageActivity
import features.FeatureAdapter
import hd.wallpaper.live.parallax.R
import app.obvato.coroutine.SettingsRepository

// Inflates the layout variant named by the configured suffix, binds the views and starts collecting the view model's flows.
class OfferPageInitializer(val activity: OfferOneTimePageActivity) {

    suspend operator fun invoke() {
        val layoutId = SettingsRepository.getInstance().getOneTimeLayoutId()

        // With an empty suffix the base layout is used; a suffix "b" gives
        // "zendavia_activity_offer_one_time_page_b".
        val layoutResId = if (layoutId.isEmpty()) {
            "zendavia_activity_offer_one_time_page"
        } else {
            "zendavia_activity_offer_one_time_page_$layoutId"
        }
        // getIdentifier looks the layout up by name at runtime, so every suffix the settings can
        // return needs a layout resource with exactly that name in this package.
        val layoutRes = activity.resources.getIdentifier(layoutResId, "layout", activity.packageName)
        // Content must be set before any findViewById below, which only searches the inflated
        // hierarchy.
        activity.setContentView(layoutRes)

        // OfferPageUpdater and the click handlers read these fields later, so each id has to exist
        // in every layout variant.
        activity.offerOneTimePageSwipeToRefresh = activity.findViewById<SwipeRefreshLayout>(R.id.offer_one_time_page_swipe_to_refresh)
        activity.offerOneTimePageCloseBtn = activity.findViewById<ImageButton>(R.id.offer_one_time_page_close_btn)
        activity.offerOneTimePagePurchaseBtn = activity.findViewById<Button>(R.id.offer_one_time_page_purchase_btn)
        activity.offerOneTimePagePurchaseBtnPb = activity.findViewById<ProgressBar>(R.id.offer_one_time_page_purchase_btn_pb)
        val purchaseDescriptionText = activity.findViewById<TextView>(R.id.offer_one_time_page_purchase_description_text)
        activity.offerOneTimePageHeaderSubtitleText = activity.findViewById<TextView>(R.id.offer_one_time_page_header_subtitle_text)
        activity.offerOneTimePagePurchaseAmountText = activity.findViewById<TextView>(R.id.offer_one_time_page_purchase_amount_text)
        activity.offerOneTimePagePurchaseAmountOneTimeText = activity.findViewById<TextView>(R.id.offer_one_time_page_purchase_amount_one_time_text)
        activity.offerOneTimePageFeaturesList = activity.findViewById<RecyclerView>(R.id.offer_one_time_page_features_list)

        // The user cannot pull to refresh; the widget serves only as a spinner that the loading
        // flow drives through isRefreshing.
        activity.offerOneTimePageSwipeToRefresh.isEnabled = false
        // The regular price is shown struck through
        activity.offerOneTimePagePurchaseAmountText.paintFlags = activity.offerOneTimePagePurchaseAmountText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // The same suffix picks the row layout, so a variant page gets its matching feature row.
        val recycleLayoutId = if (layoutId.isEmpty()) {
            "zendavia_item_one_time_feature"
        } else {
            "zendavia_item_one_time_feature_$layoutId"
        }
        val recycleLayoutRes = activity.resources.getIdentifier(recycleLayoutId, "layout", activity.packageName)

        val adapter = FeatureAdapter(recycleLayoutRes)
        activity.offerOneTimePageFeaturesList.adapter = adapter

        // The features collector starts once the lifecycle reaches CREATED, earlier than the
        // STARTED collectors below.
        activity.lifecycleScope.launchWhenCreated(
            OfferFeaturesCollector(adapter, activity)
        )

        activity.offerOneTimePagePurchaseBtn.setOnClickListener { activity.makePurchase() }
        activity.offerOneTimePageCloseBtn.setOnClickListener(OfferOneTimeClickListener(activity, 1))

        // Each index pairs a flow with a branch in OfferPageUpdater: 0 purchase state, 1 price, 2
        // amount, 3 amount text, 4 loading, 5 button enabled, 6 purchase done, 7 subtitle;
        // launchWhenStarted pauses collection while the activity is below STARTED.
        activity.lifecycleScope.launchWhenStarted { activity.viewModel.purchaseState.flow.collect(OfferPageUpdater(activity, 0)) }
        activity.lifecycleScope.launchWhenStarted { activity.viewModel.price.flow.collect(OfferPageUpdater(activity, 1)) }
        activity.lifecycleScope.launchWhenStarted { activity.viewModel.amount.flow.collect(OfferPageUpdater(activity, 2)) }
        activity.lifecycleScope.launchWhenStarted { activity.viewModel.amountText.flow.collect(OfferPageUpdater(activity, 3)) }
        activity.lifecycleScope.launchWhenStarted { activity.viewModel.loading.flow.collect(OfferPageUpdater(activity, 4)) }
        activity.lifecycleScope.launchWhenStarted { activity.viewModel.buttonEnabled.flow.collect(OfferPageUpdater(activity, 5)) }
        activity.lifecycleScope.launchWhenStarted { activity.viewModel.purchaseDone.flow.collect(OfferPageUpdater(activity, 6)) }
        activity.lifecycleScope.launchWhenStarted { activity.viewModel.subtitle.flow.collect(OfferPageUpdater(activity, 7)) }
    }

}
