/*
 * Handles the result of a consent info update. On success, the messaging platform loads and shows
 * the consent form if one is required, and consent is applied once ConsentFormDismissListener sees
 * the form close. On failure, the current consent status is applied at once. Both paths end in
 * applyConsent with the same activity and callback.
 */
package app.ads3

import androidx.appcompat.app.AppCompatActivity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

class ConsentUpdateListener(adManager: AdsViewModel, activity: AppCompatActivity, consentInfo: ConsentInformation, consentRequestedCallback: () -> Unit) : ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    private val adManager = adManager
    private val activity = activity
    private val consentInfo = consentInfo
    private val consentRequestedCallback = consentRequestedCallback

    /**
     * Takes the activity and the manager in swapped order and builds the same listener.
     */
    constructor(activity: AppCompatActivity, adManager: AdsViewModel, consentInfo: ConsentInformation, consentRequestedCallback: () -> Unit) :
        this(adManager, activity, consentInfo, consentRequestedCallback)

    /**
     * The form error is not read, so a failed update still applies whatever status is currently
     * stored.
     */
    override fun onConsentInfoUpdateFailure(formError: FormError?) {
        adManager.applyConsent(activity, consentInfo.getConsentStatus(), consentRequestedCallback)
    }

    override fun onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, ConsentFormDismissListener(adManager, activity, consentInfo, consentRequestedCallback))
    }
}
