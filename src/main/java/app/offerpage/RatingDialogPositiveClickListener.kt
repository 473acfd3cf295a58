/*
 * Handles the rating dialog's submit click, splitting on the star value. A rating of 4 or more
 * counts as positive and sends the user to this app's store listing; anything lower counts as
 * negative and opens a mail draft to the support address. Each path saves a RatingResult, fires
 * and clears the dismiss callback, calls enableAds, logs the choice and finally dismisses. Saving
 * runs under runBlocking, so the click waits for the repository before anything else happens.
 */
package app.offerpage

import app.ads.AdsAnalyticsManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.zendavia.jedy_core_sdk.data.models.RatingResult
import com.zendavia.jedy_core_sdk.ui.RateUsBottomSheetDialogFragment
import databinding.RateUsDialogBinding
import app.obvato.coroutine.SettingsRepository
import hd.wallpaper.live.parallax.R
import kotlinx.coroutines.runBlocking

class RatingDialogPositiveClickListener(
    private val binding: RateUsDialogBinding,
    private val fragment: RateUsBottomSheetDialogFragment,
    private val dataSourceManager: SettingsRepository
): View.OnClickListener {

    override fun onClick(v: View?) {
        // The rating is a float, so 3.5 takes the negative branch and 4.0 takes the positive one.
        if (binding.ratingBar.rating >= 4) {
            with(fragment) {
                // save rating result
                runBlocking {
                    dataSourceManager.savePreferences(RatingResult.POSITIVE)
                }


                // onDismiss callback invoke
                onDismissCallback?.invoke()
                onDismissCallback = null

                // open play store
                AdsAnalyticsManager.enableAds(activityContext)
                val context = activityContext
                try {
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
                    )
                } catch (e: ActivityNotFoundException) {
                }


                // log the user's choice
                AdsAnalyticsManager.setUserProperty("rateus_positive_clicked", "mode", "CUSTOM_RATING_DIALOG")

                // dismiss dialog
                dismiss()
            }
        } else {
            with(fragment) {
                // The support address is read in the same blocking block, so the mail is built
                // only after the NEGATIVE save completes.
                runBlocking {
                    // save rating result
                    dataSourceManager.savePreferences(RatingResult.NEGATIVE)

                    // onDismiss callback invoke
                    onDismissCallback?.invoke()
                    onDismissCallback = null

                    val emailAddress = dataSourceManager.getSupportEmail()
                    // The listener's name qualifies this reference, because inside with(fragment)
                    // a bare binding would resolve to the fragment's own binding property.
                    val rating = this@RatingDialogPositiveClickListener.binding.ratingBar.rating

                    // open email client, falling back to the Gmail store page
                    AdsAnalyticsManager.enableAds(activityContext)
                    val context = activityContext
                    // The subject joins the subject text and the app's visible label through a
                    // two-placeholder format. The body places the float rating, for example 3.0,
                    // between two text pieces.
                    val subject = getString(
                        R.string.jedy_apps_sdk_ph_2_spaced,
                        getString(R.string.jedy_apps_sdk_email_subject_text),
                        activityContext.applicationInfo.loadLabel(activityContext.packageManager).toString()
                    )
                    val body = getString(
                        R.string.jedy_apps_sdk_email_body_text,
                        getString(R.string.jedy_apps_sdk_email_body_text_1),
                        rating,
                        getString(R.string.jedy_apps_sdk_email_body_text_2)
                    )
                    val intent = Intent(Intent.ACTION_SENDTO)
                    // ACTION_SENDTO with a bare mailto: URI restricts handlers to email apps, and
                    // EXTRA_EMAIL must be a string array of recipients.
                    intent.data = Uri.parse("mailto:")
                    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                    intent.putExtra(Intent.EXTRA_TEXT, body)
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // With no mail app, the flow tries a store page instead. If that also
                        // fails, nothing opens, but the result stays saved and the dialog still
                        // closes.
                        try {
                            activityContext.startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.google.android.gm"))
                            )
                        } catch (e2: ActivityNotFoundException) {
                        }
                    }
                }

                // log the user's choice
                AdsAnalyticsManager.setUserProperty("rateus_negative_clicked", "mode", "CUSTOM_RATING_DIALOG")

                // dismiss dialog
                dismiss()
            }
        }
    }
}
