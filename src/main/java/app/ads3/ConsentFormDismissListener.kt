/*
 * Runs when the consent form closes. Whether it closed normally or with a form error, it reads the
 * current consent status and passes it, along with the activity and callback, to
 * adManager.applyConsent. The formError argument is not read.
 */
package app.ads3

import androidx.appcompat.app.AppCompatActivity
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

class ConsentFormDismissListener(adManager: AdsViewModel, activity: AppCompatActivity, consentInfo: ConsentInformation, consentRequestedCallback: () -> Unit) : ConsentForm.OnConsentFormDismissedListener {
    private val adManager = adManager
    private val activity = activity
    private val consentInfo = consentInfo
    private val consentRequestedCallback = consentRequestedCallback

    override fun onConsentFormDismissed(formError: FormError?) {
        adManager.applyConsent(activity, consentInfo.getConsentStatus(), consentRequestedCallback)
    }
}
