/*
 * Bottom-sheet rating dialog shown through showDialog, which keeps one instance per fragment
 * manager by its tag. Once the view exists, the positive button, the two dismiss controls and the
 * rating bar get listeners from app.offerpage; the positive listener also receives the binding and
 * the settings repository. The callback passed to showDialog runs after each dismissal.
 */
package com.zendavia.jedy_core_sdk.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.databinding.RateUsDialogBinding
import app.offerpage.RatingBarChangeListener
import app.offerpage.RatingDialogDismissClickListener
import app.offerpage.RatingDialogPositiveClickListener
import app.obvato.coroutine.SettingsRepository
import com.zendavia.jedy_core_sdk.ui.base.BaseBottomSheetDialogFragment
import hd.wallpaper.live.parallax.R

class RateUsBottomSheetDialogFragment : BaseBottomSheetDialogFragment<RateUsDialogBinding>() {

    companion object {
        val TAG = RateUsBottomSheetDialogFragment::class.java.name + ".TAG"

        /**
         * Shows the dialog on [activity] unless it is showing already; [action] runs when the
         * user's answer closes it.
         */
        @JvmStatic
        fun showDialog(activity: AppCompatActivity, action: (() -> Unit)?) {
            val fragmentManager = activity.supportFragmentManager
            // A fragment already registered under TAG means the dialog is up, so a second call
            // neither adds another dialog nor replaces the first callback.
            if (fragmentManager.findFragmentByTag(TAG) != null) return
            val fragment = RateUsBottomSheetDialogFragment()
            fragment.onDismissCallback = action
            fragment.show(fragmentManager, TAG)
        }
    }

    var onDismissCallback: (() -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.zendavia_dialog_fragment_rate_us

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal, whatever closed the dialog; a null callback does nothing.
        onDismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val settingsRepository = SettingsRepository.getInstance()
        // The base stores the binding as ViewDataBinding, so it is cast back here; it already
        // exists because onCreateView runs before onViewCreated.
        val rateUsBinding = getBinding() as RateUsDialogBinding

        rateUsBinding.positiveButton.setOnClickListener(RatingDialogPositiveClickListener(rateUsBinding, this, settingsRepository))
        rateUsBinding.dismissButton.setOnClickListener(RatingDialogDismissClickListener(this, 0))
        rateUsBinding.closeButton.setOnClickListener(RatingDialogDismissClickListener(this, 1))
        rateUsBinding.ratingBar.onRatingBarChangeListener = RatingBarChangeListener(this)
    }
}
