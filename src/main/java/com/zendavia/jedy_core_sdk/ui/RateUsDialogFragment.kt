/*
 * Plain-dialog rating prompt with the same single-instance showDialog and dismiss callback as the
 * bottom-sheet version. Its theme is set in onCreate and its layout comes fixed from
 * BaseDialogFragment. onViewCreated attaches the positive, negative and close listeners, then
 * starts AppIconLoaderCoroutine's load on the view's lifecycle scope.
 */
package com.zendavia.jedy_core_sdk.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import app.databinding.RateUsFilterBinding
import app.offerpage.AppIconLoaderCoroutine
import app.offerpage.RateUsFilterClickListener
import app.obvato.coroutine.SettingsRepository
import app.ui.dispatch.ClickDispatcher
import com.zendavia.jedy_core_sdk.ui.base.BaseDialogFragment
import hd.wallpaper.live.parallax.R
import androidx.lifecycle.lifecycleScope
import androidx.appcompat.app.AppCompatActivity

class RateUsDialogFragment : BaseDialogFragment<RateUsFilterBinding>() {

    companion object {
        val TAG = RateUsDialogFragment::class.java.name + ".TAG"

        /**
         * Shows the dialog on [activity] unless it is showing already; [action] runs when the
         * user's answer closes it.
         */
        @JvmStatic
        fun showDialog(activity: AppCompatActivity, action: (() -> Unit)?) {
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager.findFragmentByTag(TAG) != null) return
            val fragment = RateUsDialogFragment()
            fragment.onDismissCallback = action
            fragment.show(fragmentManager, TAG)
        }
    }

    var onDismissCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before onCreateDialog builds the dialog, which makes onCreate the
        // place for it; STYLE_NO_TITLE removes the dialog's title area.
        setStyle(STYLE_NO_TITLE, R.style.Theme_ZendaViaSDK_RateUsDialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val settingsRepository = SettingsRepository.getInstance()
        val rateUsBinding = binding as RateUsFilterBinding

        // Both buttons use the same listener class, told apart only by the last argument, 0 or 1.
        rateUsBinding.positiveButton.setOnClickListener(RateUsFilterClickListener(this, settingsRepository, 0))
        rateUsBinding.negativeButton.setOnClickListener(RateUsFilterClickListener(this, settingsRepository, 1))
        rateUsBinding.closeButton.setOnClickListener(ClickDispatcher(this, 6))
        // The view lifecycle scope cancels this coroutine when the dialog's view is destroyed, so
        // the load stops together with the view.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated { AppIconLoaderCoroutine(this@RateUsDialogFragment).load() }
    }
}
