/*
 * Bottom-sheet dialog that takes its layout from getLayoutId. Once the base class has inflated and
 * bound that layout, the exit button passes its clicks to a ClickDispatcher built with this
 * fragment and the code 5.
 */
package com.zendavia.jedy_core_sdk.ui

import android.os.Bundle
import android.view.View
import app.databinding.ExitDialogBinding
import app.ui.dispatch.ClickDispatcher
import com.zendavia.jedy_core_sdk.ui.base.BaseBottomSheetDialogFragment
import hd.wallpaper.live.parallax.R

class ExitDialogFragment : BaseBottomSheetDialogFragment<ExitDialogBinding>() {

    companion object {
        val TAG = ExitDialogFragment::class.java.name + ".TAG"
    }

    override fun getLayoutId(): Int = R.layout.zendavia_dialog_fragment_exit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getBinding() as ExitDialogBinding).exitButton.setOnClickListener(ClickDispatcher(this, 5))
    }
}
